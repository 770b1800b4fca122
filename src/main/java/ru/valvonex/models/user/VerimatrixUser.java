/*
 * A User subclass whose toString shows only the master session and whose isIviUser returns false.
 */
package ru.valvonex.models.user;

import ru.valvonex.processor.Value;

@Value
public final class VerimatrixUser extends User {

    @Override
    public String toString() {
        return "VerimatrixUser{" + session + '}';
    }

    @Override
    public boolean isIviUser() {
        return false;
    }
}
