/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.RangeChangeEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;

/**
 * The container's entry point: starts the app, then reads one command a line from standard input.
 * <pre>
 * login USER                        sign-in stand-in: #{securityContext.userName}, server version
 * resp RESP_ID APPL_ID SECGRP NAME  responsibility-picker stand-in: makes it the current responsibility
 * feature ID                        gotoFeature
 * page NAME                         shows a page: its page definition's bindings, a fresh viewScope
 * set EXPR VALUE                    an input or a setPropertyListener ("null" sets null)
 * get EXPR                          an output; arrays, lists and iterators print one row a line
 * call EXPR [ARG]                   a button, tap or value change: invokes the method expression
 * scan VALUE                        the barcode scanner answers the pending scan
 * activate                          the app comes to the foreground again
 * quit
 * </pre>
 */
public final class Main {
    private static final String RESPONSIBILITY_BEANS = "oracle.apps.fnd.mobile.common.beans.";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Host host = Host.create(System.out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("maf> ");
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            run(host, line);
            System.out.print("maf> ");
        }
    }

    /** Runs one command and answers what it printed (it is printed too). */
    public static String exec(Host host, String line) {
        PrintStream previous = host.out();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        host.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            run(host, line);
        } finally {
            host.setOut(previous);
        }
        String printed = buf.toString(StandardCharsets.UTF_8);
        previous.print(printed);
        return printed;
    }

    private static void run(Host host, String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
            case "":
                break;
            case "login":
                host.login(arg);
                break;
            case "resp":
                responsibility(host, arg.split("\\s+", 4));
                break;
            case "feature":
                host.gotoFeature(arg);
                break;
            case "page":
                host.showPage(arg);
                break;
            case "set": {
                String[] ev = splitExpression(arg);
                host.assign(ev[0], "null".equals(ev[1]) ? null : ev[1]);
                break;
            }
            case "get":
                host.print(Host.show(host.eval(arg, Object.class)));
                break;
            case "call": {
                String[] ev = splitExpression(arg);
                Object result = call(host, ev[0], ev[1].isEmpty() ? null : ev[1]);
                if (result != null) {
                    host.print("=> " + Host.show(result));
                }
                break;
            }
            case "scan":
                host.scan(arg);
                break;
            case "activate":
                host.activate();
                break;
            default:
                host.print("unknown command: " + w[0]);
            }
        } catch (Throwable e) {
            Throwable t = Host.unwrap(e);
            host.print("error: " + (t.getCause() != null && t.getMessage() == null ? t.getCause() : t));
        }
    }

    /** "#{a.b} rest" -> {"#{a.b}", "rest"} */
    private static String[] splitExpression(String arg) {
        int end = arg.indexOf('}');
        if (!arg.startsWith("#{") || end < 0) {
            throw new IllegalArgumentException("expected #{...}: " + arg);
        }
        return new String[] { arg.substring(0, end + 1), arg.substring(end + 1).trim() };
    }

    /** Invokes #{base.method}: with an event made by the host (ARG is a value change's new value), ARG, or nothing. */
    static Object call(Host host, String expression, String arg) throws Exception {
        String body = expression.substring(2, expression.length() - 1);
        int dot = body.lastIndexOf('.');
        Object base = host.eval("#{" + body.substring(0, dot) + "}", Object.class);
        if (base == null) {
            throw new IllegalArgumentException("nothing at " + body.substring(0, dot));
        }
        String name = body.substring(dot + 1);
        Method chosen = null;
        int rank = -1;
        for (Method m : base.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() > 1) {
                continue;
            }
            Class<?> p = m.getParameterCount() == 0 ? null : m.getParameterTypes()[0];
            int r = p == null ? (arg == null ? 2 : 0) : p == ValueChangeEvent.class ? 3 :
                p == ActionEvent.class || p == RangeChangeEvent.class ? (arg == null ? 3 : 1) : arg != null ? 2 : 0;
            if (r > rank) {
                rank = r;
                chosen = m;
            }
        }
        if (chosen == null) {
            throw new IllegalArgumentException("no method " + name + " on " + base.getClass().getName());
        }
        Object[] args = new Object[chosen.getParameterCount()];
        if (args.length == 1) {
            Class<?> p = chosen.getParameterTypes()[0];
            args[0] = p == ValueChangeEvent.class ? new ValueChangeEvent(arg) :
                p == ActionEvent.class ? new ActionEvent() : p == RangeChangeEvent.class ? new RangeChangeEvent() :
                host.coerce(arg, p);
        }
        return chosen.invoke(base, args);
    }

    /** The responsibility picker stand-in hands the chosen responsibility to the app's ResponsibilityAppScopeBean. */
    private static void responsibility(Host host, String[] r) throws Exception {
        if (r.length < 4) {
            throw new IllegalArgumentException("resp RESP_ID APPL_ID SECGRP NAME");
        }
        ClassLoader cl = Descriptors.loader();
        Class<?> bean = Class.forName(RESPONSIBILITY_BEANS + "ResponsibilityBean", true, cl);
        Object chosen = bean.getConstructor(String.class, String.class, String.class, String.class)
            .newInstance(r[0], r[1], r[2], r[3]);
        Class.forName(RESPONSIBILITY_BEANS + "ResponsibilityAppScopeBean", true, cl)
            .getMethod("setCurrentResponsibilityBean", bean).invoke(null, chosen);
        host.print("[container] responsibility " + r[3] + " (" + r[0] + ")");
    }
}
