/*
 * Looks on the source's class for public methods that return that class and take one argument that
 * console fits, and calls each with a dynamic proxy of that parameter type, keeping the result as
 * the new source. The proxy forwards every call to console. Before forwarding a call that has
 * arguments, it records the getString() text of the first argument.
 */
package eu.mc.sync.platform;

import java.lang.reflect.*;

/** Copies a command source by reflection to keep what it is told. */
public final class ConsoleCapture {

    private final StringBuilder output = new StringBuilder();
    private Object source;

    public static ConsoleCapture around(Object source, Object console) {
        ConsoleCapture capture = new ConsoleCapture();
        capture.source = source;
        try {
            for (Method copy : source.getClass().getMethods()) {
                Class<?>[] types = copy.getParameterTypes();
                // Each match is called on the original source, so with several matches the last
                // one's result is kept; Proxy needs the parameter type to be an interface.
                if (copy.getReturnType() == source.getClass() && types.length == 1 && types[0].isInstance(console)) {
                    capture.source = copy.invoke(source, Proxy.newProxyInstance(
                            types[0].getClassLoader(), types, (self, method, args) -> {
                                if (args != null) {
                                    capture.output.append(args[0].getClass()
                                            .getMethod("getString").invoke(args[0])).append('\n');
                                }
                                return method.invoke(console, args);
                            }));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return capture;
    }

    public Object source() { return source; }
    public String output() { return output.toString().trim(); }

}
