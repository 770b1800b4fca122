/*
 * Subclassing TypeToken keeps ArrayList<Subscription> available at runtime as a generic Type for
 * Gson.
 */
package ru.telvolin.music.data.user;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SubscriptionListTypeToken extends TypeToken<ArrayList<Subscription>> {
}
