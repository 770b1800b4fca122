package ru.telvolin.mtstv.core.view_utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Shows [fragment] over the window's content; back takes it away again. */
fun FragmentManager.show(fragment: Fragment) {
    beginTransaction()
        .add(android.R.id.content, fragment)
        .addToBackStack(fragment::class.java.simpleName)
        .commit()
}
