package ru.telvolin.music.common.dbswitch;

import android.content.Context;
import android.content.Intent;

import ru.telvolin.music.CoreLib;
import ru.telvolin.music.api.account.events.AccountEventsSenderService;

/**
 * Stops the player's own services that work on the current user's data before that user's database is switched:
 * the account events sender (AccountEventsSenderService, the one service of the player that is started).
 */
public class ServicesTerminus {

    public void terminate() {
        Context context = CoreLib.INSTANCE.provideContext();
        context.stopService(new Intent(context, AccountEventsSenderService.class));
    }
}
