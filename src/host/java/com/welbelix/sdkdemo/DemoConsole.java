/*
 * Drives the app headless under Robolectric as a text console. run installs the exit trap, launch
 * starts the manifest's launcher activity, and each stdin line goes through step and run into
 * command. After every action, settle advances the main looper, follow mirrors started and
 * finishing activities into the controller stack, and report prints only what is new since the
 * last report, using the shown and answered fields as cursors. The last stack entry is the
 * activity that commands act on, so top, find and the permission and dialog helpers read from it
 * and from the latest showing dialog.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android. It creates the application from the manifest, starts the
 * launcher activity, follows each activity that the app starts or finishes, and lets a person drive
 * the screens by typed commands (see README). It is the host's part only: no SDK logic here.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoConsole {

    /**
     * Controllers in launch order, with the last one as the foreground activity. start adds to it
     * and follow removes from it, and run treats an empty stack as the app having ended.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * report echoes only log lines whose tag is in this list and skips every other tag.
     */
    private static final List<String> APP_TAGS = Arrays.asList("MkFusionSDK", "MkPermission", "QuickSDK");
    /**
     * Counts of ShadowLog entries and shown toasts already handled, so report prints each one once
     * by reading the shadow lists from these indexes onward.
     */
    private int logsShown;
    private int toastsShown;
    /**
     * The last dialog announced, compared by identity, so the same open dialog is not printed
     * again after every command.
     */
    private Dialog dialogShown;
    /**
     * Only a change of simple class name is announced, so two activities of the same class in a
     * row print one line.
     */
    private String activityShown;
    /**
     * requestShown stops report from printing the same permission request twice. requestAnswered
     * marks the request already answered by allow or deny, so it is neither reprinted nor answered
     * again. Both are compared by identity with the shadow's last request.
     */
    private ShadowActivity.PermissionsRequest requestShown;
    private ShadowActivity.PermissionsRequest requestAnswered;

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    static final class AppExit extends SecurityException {
    }

    @Test
    public void run() throws Exception {
        // The trap goes in before launch and the finally block restores the previous manager, even
        // if a command throws or the loop ends early.
        SecurityManager previous = trapExit();
        try {
            if (!launch()) {
                return;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            System.out.println("> commands: press ID | type ID TEXT | pick ID POS | back | allow | deny | button TEXT | screen | quit");
            // Reads until end of input or a line that is just quit, with surrounding spaces
            // allowed. Blank lines are skipped without settling, and the loop stops as soon as
            // step reports that the app has ended.
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                if (!line.trim().isEmpty() && !step(line)) {
                    return;
                }
            }
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Makes System.exit throw AppExit instead of ending the JVM; returns the manager to restore. */
    static SecurityManager trapExit() {
        SecurityManager previous = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so installing this manager changes no
        // other check; only checkExit differs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            // Throwing here unwinds the app's call stack back to run(Runnable), which reports the
            // exit instead of the JVM stopping.
            @Override
            public void checkExit(int status) {
                throw new AppExit();
            }
        });
        return previous;
    }

    /** Starts the launcher activity as Android would and prints the screen it settles on; false when the app has ended. */
    boolean launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent carries the component that start loads as the first
        // activity class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first screen is printed only if launching left an activity running, because top
        // needs a non-empty stack.
        boolean running = run(() -> start(launch));
        if (running) {
            printScreen(top());
        }
        return running;
    }

    /** Runs one typed command; false when the app has ended. */
    boolean step(String line) {
        // Splits into at most three words so the last one keeps its inner spaces. For example,
        // "type nickname Big Bob" sets the text "Big Bob".
        String[] words = line.trim().split("\\s+", 3);
        return run(() -> command(words));
    }

    /** Runs one action, settles the app and reports; false when the app has ended. */
    private boolean run(Runnable action) {
        // settle runs only after the action succeeds; a failing command skips it, so nothing new
        // is reported for that line.
        try {
            action.run();
            settle();
        } catch (RuntimeException e) {
            // AppExit may arrive directly or as the direct cause of another RuntimeException; only
            // one level of wrapping is checked.
            if (!(e instanceof AppExit) && !(e.getCause() instanceof AppExit)) {
                System.out.println("! " + e);
                // Any other error, such as an unknown view id or a missing argument, is printed,
                // and the console keeps going while an activity remains.
                return !stack.isEmpty();
            }
            // Flushes the logs and toasts the app produced up to the exit before announcing it.
            report();
            System.out.println("> the app ended (System.exit)");
            return false;
        }
        // Reached when follow removed the last finishing activity, for example after Back on the
        // only screen.
        if (stack.isEmpty()) {
            System.out.println("> no activity left: the app ended");
            return false;
        }
        return true;
    }

    private void command(String[] words) {
        Activity activity = top();
        // words[1] and words[2] are read without length checks, so "press" alone throws
        // ArrayIndexOutOfBoundsException, which run prints as an error.
        switch (words[0]) {
            case "press":
                find(words[1]).performClick();
                break;
            // "type" with no text clears the field. The cast throws ClassCastException if the id
            // names a view that is not a TextView.
            case "type":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            // POS is a zero-based adapter position. A non-number throws NumberFormatException,
            // which run prints.
            case "pick":
                ((Spinner) find(words[1])).setSelection(Integer.parseInt(words[2]));
                break;
            case "back":
                // Both down and up are sent because Activity acts on Back when the key is released
                // after a tracked down event.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "allow":
            case "deny":
                answerPermissions(activity, words[0].equals("allow"));
                break;
            // The button text is rejoined from all remaining words, so "button Sign in" matches a
            // button labelled "Sign in".
            case "button":
                pressDialogButton(line(words));
                break;
            case "screen":
                printScreen(activity);
                break;
            default:
                System.out.println("! unknown command " + words[0]);
        }
    }

    /**
     * With only the command word the range is empty and the result is the empty string.
     */
    private static String line(String[] words) {
        return String.join(" ", Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Throws IndexOutOfBoundsException on an empty stack; the console relies on run ending the
     * loop once the stack empties.
     */
    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        try {
            // The component's class name is loaded and must be an Activity subclass, otherwise
            // asSubclass throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The covered activity is paused and stopped before the new one runs its setup, so
                // only one activity is resumed at a time.
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup takes the new activity through create, start, resume and becoming visible, and
            // it becomes the new top.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked exception so that run prints it like any other
            // failed command.
            throw new IllegalStateException(e);
        }
    }

    /** Runs due and delayed main-looper tasks, waits briefly for network answers, follows activities. */
    private void settle() {
        // At most ten rounds. With no change at all the loop stops in round 3, after four rounds,
        // 12 s of looper time and three 200 ms sleeps.
        for (int round = 0; round < 10; round++) {
            // Advances the main looper's clock by 3 s and runs every task due in that window, such
            // as a post delayed by 1.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            boolean changed = follow();
            // The loop leaves early only after four rounds with no change, which gives background
            // threads time to post their results.
            if (!changed && round >= 3) {
                break;
            }
            if (!changed) {
                // This pause is real time, because work on other threads, such as network replies,
                // runs on the wall clock rather than the looper's clock.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        report();
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        // Drains every activity start the app has requested since the last call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are taken off the queue and ignored.
            if (next.getComponent() != null) {
                start(next);
                changed = true;
            }
        }
        // Walks from the top down so that each removal leaves the lower indexes valid. With [A, B,
        // C] where B and C finish: C is removed as top and B is restarted. B is then top, so it is
        // paused, stopped and destroyed, and A is restarted and resumed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                // Only the top entry is resumed, so it alone is paused and stopped before destroy;
                // a lower entry is destroyed as it stands.
                ActivityController<? extends Activity> finished = stack.remove(i);
                (wasTop ? finished.pause().stop() : finished).destroy();
                // The activity uncovered by removing the top returns to the foreground. None is
                // restarted when the stack becomes empty.
                if (wasTop && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Resumes from the saved index, so each log item is examined once across all reports.
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem log = logs.get(logsShown);
            if (APP_TAGS.contains(log.tag)) {
                System.out.println("  " + log.tag + ": " + log.msg);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("> toast: " + toastText(toasts.get(toastsShown)));
        }
        Dialog dialog = openDialog();
        // Only a showing dialog that differs from the last one announced is printed. AlertDialogs
        // list their title, message and buttons; other dialogs print just the prefix.
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            StringBuilder text = new StringBuilder("> dialog: ");
            if (dialog instanceof AlertDialog) {
                text.append(shadowOf((AlertDialog) dialog).getTitle()).append(" | ")
                        .append(shadowOf((AlertDialog) dialog).getMessage()).append(" | buttons:");
                for (Button button : buttons(dialog)) {
                    text.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println(text);
        }
        if (!stack.isEmpty()) {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            // Printed once per request object, and not at all once the request has been answered.
            if (request != null && request != requestShown && request != requestAnswered) {
                requestShown = request;
                System.out.println("> permission request: " + Arrays.toString(request.requestedPermissions) + " (allow | deny)");
            }
            String name = top().getClass().getSimpleName();
            if (!name.equals(activityShown)) {
                activityShown = name;
                System.out.println("> activity: " + name);
            }
        }
    }

    private Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recently created dialog is considered, and only while it is still showing;
        // a dismissed one yields null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A view by its id name, in the open dialog first, then in the current activity's window. */
    private View find(String idName) {
        Activity activity = top();
        // The name is looked up first among the app's own ids and then among framework ids, so
        // framework names such as an AlertDialog's button1 also work.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog dialog = openDialog();
        // The open dialog is searched first, so its view wins over a view with the same id behind
        // it.
        View view = dialog != null ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        return view;
    }

    /** The text that a toast shows. */
    static String toastText(Toast toast) {
        // Reads the field named text from the Toast's shadow through reflection.
        return ReflectionHelpers.getField(shadowOf(toast), "text");
    }

    /** An alert dialog's visible buttons: positive, neutral, negative. */
    private static List<Button> buttons(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        if (dialog instanceof AlertDialog) {
            // Fixed order of positive, neutral and negative, which is also the order report lists
            // them in.
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                // Missing or invisible buttons are dropped, so only buttons shown on screen can be
                // listed or pressed.
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    buttons.add(button);
                }
            }
        }
        return buttons;
    }

    private void pressDialogButton(String text) {
        // With no open dialog, openDialog gives null and buttons returns an empty list, so the
        // command ends in the exception below.
        for (Button button : buttons(openDialog())) {
            // Exact, case-sensitive match on the full label; the first visible button in the fixed
            // order wins.
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no dialog button " + text);
    }

    private void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Reads the last request of the top activity. A request that was already answered counts
        // as none, so each request can be answered once.
        if (request == null || request == requestAnswered) {
            throw new IllegalStateException("no permission request pending");
        }
        // Marked before the callback runs, so the same request cannot be answered twice even if
        // the callback throws.
        requestAnswered = request;
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer. Denying a request for two
        // permissions gives [PERMISSION_DENIED, PERMISSION_DENIED].
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting in the shadow application makes the app's later permission checks see the
            // grant; a denial leaves the state unchanged.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivered directly to the activity, as the system would after the user answered.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void printScreen(Activity activity) {
        System.out.println("> screen: " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle());
        // Lists the activity's whole view tree from the decor view, then the dialog's tree if one
        // is showing.
        printViews(activity.getWindow().getDecorView());
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("> dialog views:");
            printViews(dialog.getWindow().getDecorView());
        }
    }

    private void printViews(View view) {
        // Prints only views that have an id, are visible themselves, and are text views (which
        // include buttons and edit texts) or spinners; the parents' visibility is not checked.
        if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE && (view instanceof TextView || view instanceof Spinner)) {
            // This is the bare id name, the same one that press, type and pick accept.
            String name = view.getResources().getResourceEntryName(view.getId());
            // A spinner shows its selected item and a text view its text; an edit text also shows
            // its hint, for example "nickname:  (hint: Enter name)" for an empty field.
            String text = view instanceof Spinner ? String.valueOf(((Spinner) view).getSelectedItem())
                    : ((TextView) view).getText() + (view instanceof EditText ? " (hint: " + ((EditText) view).getHint() + ")" : "");
            System.out.println(">   " + name + ": " + text);
        }
        // Recurses depth-first through every child, whether or not the current view was printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
