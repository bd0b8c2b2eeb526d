package com.eldelio.youshuaile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.getui.GeTuiPushReceiver;
import com.eldelio.youshuaile.update.GeDaService;
import com.talvevel.utils.InitDataBase;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

/**
 * The host's part for tests and the start: one shop server for the JVM, the app's statics
 * cleared as a new process would have them, GeDaService's binder registered, and activities
 * launched from the intents the app itself sends. Every test class runs in the same sandbox (native
 * graphics), so that the app and the tests share this one server.
 */
public class AppHost {
	public static final ShopServer SERVER = new ShopServer();
	/** The server's address, which the system property youshuaile.server gives the app. */
	public static final String BASE;

	static {
		try {
			BASE = "http://127.0.0.1:" + SERVER.start(0) + "/";
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("youshuaile.server", BASE);
		// the device's SD card is also at /mnt/sdcard, where the app reads its local photos
		try {
			Files.createDirectories(Paths.get("/sdcard"));
			if (!Files.exists(Paths.get("/mnt/sdcard"), LinkOption.NOFOLLOW_LINKS)) {
				Files.createSymbolicLink(Paths.get("/mnt/sdcard"), Paths.get("/sdcard"));
			}
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** A new process: statics as at start, the bound service the host would create. */
	public static void newProcess() throws Exception {
		MySelfInfo.setInstance(null);
		AplicationBaseConfig.tempMap.clear();
		AplicationBaseConfig.provincelist.clear();
		AplicationBaseConfig.price = "0";
		AplicationBaseConfig.count = 0;
		AplicationBaseConfig.CHANGE_ORDER = 0;
		GeTuiPushReceiver.payloadData.setLength(0);
		GedaMainActivity.handler = null;
		Field instance = InitDataBase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		GeDaService service = Robolectric.buildService(GeDaService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeDaService.class),
				service.onBind(null));
	}

	public static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		idle();
		return controller.get();
	}

	/** Launches the activity the app started last, which must be of class c. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Class<T> c) {
		Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		if (!c.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + c.getName());
		}
		return launch(c, intent);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the call gives a value that is not null nor false (10 s). */
	public static <T> T waitFor(Callable<T> call) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				idle();
				T value = call.call();
				if (value != null && !Boolean.FALSE.equals(value)) {
					return value;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(30);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posts a form to an action of the server, as a second client would. */
	public static String post(String action, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + "shop/" + action).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every text the screen shows, in order, for a person to read. */
	public static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
