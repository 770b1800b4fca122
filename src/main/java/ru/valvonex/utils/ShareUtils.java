/*
 * Hands text and files to other apps: copying text to the clipboard, sending plain text through a
 * chooser, and mailing files as content URIs from a FileProvider.
 */
package ru.valvonex.utils;

import atv.version.mts.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public final class ShareUtils {

    public static void copyToClipboard(final Context context, final CharSequence text) {

        // The clipboard write is handed to ThreadUtils.runOnUiThread wrapped in
        // Assert.SafeRunnable. The clip label is fixed, and only the text varies.
        ThreadUtils.runOnUiThread(new Assert.SafeRunnable(() -> {
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("ivi", text));
        }));
    }

    public static void shareText(Context context, String text) {
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ivi");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        // Any Throwable from starting the chooser is shown through DebugUtils.toastShort instead
        // of propagating.
        try {
            context.startActivity(Intent.createChooser(sendIntent, "open with..."));
        } catch (Throwable e) {
            DebugUtils.toastShort(context, "can't share " + e);
        }
    }

    @SuppressWarnings("HardcodedFileSeparator")
    public static void shareViaEmail(@NonNull Context context,
                                     String address,
                                     CharSequence subject,
                                     @NonNull File... attachments) {
        final ArrayList<Uri> uri = new ArrayList<>();
        for (File f : attachments) {
            if (f != null) {
                // Null attachments are skipped. The URI authority is the app package name, so a
                // FileProvider with that authority that covers the file's directory must be
                // declared, or getUriForFile throws.
                uri.add(FileProvider.getUriForFile(
                        context,
                        context.getApplicationInfo().packageName,
                        f));
            }
        }

        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The recipient is added only when it is given; subject may be null.
        if (address != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/email");
        // Lets the chosen app read the attached content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.developer_options_send_logs_msg_choose_email_app_text));
        // Needed to start the chooser when context is not an Activity.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }
}
