/*
 * Starts a process from a command line or an argument array and collects its standard output as
 * lines. It also checks whether a name is an executable file in one of the PATH folders.
 */
package ru.valvonex.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Runs shell commands and returns their output lines. */
public final class ShellUtils {

    private ShellUtils() {
    }

    public static String[] getShellExecOutput(String command) throws IOException {
        return read(Runtime.getRuntime().exec(command));
    }

    public static String[] getShellExecOutputFromArray(String[] command) throws IOException {
        return read(Runtime.getRuntime().exec(command));
    }

    private static String[] read(Process process) throws IOException {
        // Only standard output is read, until the process closes it. The process is destroyed
        // afterwards even when reading fails. Lines are split by IoUtils.readStrings, so a final
        // newline adds no empty entry.
        try (InputStream in = process.getInputStream()) {
            final List<String> lines = IoUtils.readStrings(in, false);
            return lines.toArray(new String[0]);
        } finally {
            process.destroy();
        }
    }

    /** Whether an executable with this name is in one of the PATH folders. */
    public static boolean isShellExecutable(String name) {
        final String path = System.getenv("PATH");
        if (path == null || name == null) return false;
        // PATH is split on ':' as on Unix, and the first executable regular file found ends the
        // search.
        for (String dir : path.split(":")) {
            final File file = new File(dir, name);
            if (file.isFile() && file.canExecute()) return true;
        }
        return false;
    }
}
