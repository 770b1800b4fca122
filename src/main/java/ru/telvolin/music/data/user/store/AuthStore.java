/*
 * Getter and setter overloads for reading and replacing stored AuthData.
 */
package ru.telvolin.music.data.user.store;

public interface AuthStore {

    AuthData authData();

    void authData(AuthData authData);

}
