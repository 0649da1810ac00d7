package nl.dorritro.profiles.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtil
{
    /**
     * The stack trace as printStackTrace writes it, causes included.
     */
    public static String getStacktrace(Throwable throwable)
    {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // Flushed before reading, so all written text reaches the StringWriter before toString.
        printWriter.flush();
        return writer.toString();
    }
}
