/*
 * Walks the app through a first launch under Robolectric, printing each screen. start() builds
 * Splash, takes each following screen from next(), prints it with show() and moves on with tap().
 * dialog() reads only the latest dialog, so a tap on a dialog has to open the next dialog before
 * dialog() runs again. start() saves the screenshot only when the graphics mode in effect is
 * NATIVE. texts() collects shown, non-empty TextView texts depth-first.
 */
package com.ralbetor.treats;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a first launch: Splash, then each screen it opens, with the plainest taps a user
 * makes on the way to the main screen. Prints each screen's title and visible texts and saves a
 * screenshot of the main screen (main-screen.png in the build folder) where Robolectric's native
 * graphics run: its native library has no Linux Arm build, so there the screen is printed only.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {

	public static class Runner extends RobolectricTestRunner {
		static {
			// So "Linux" on "amd64" gets NATIVE, while "Linux" on "aarch64" keeps Robolectric's
			// default mode.
			if (!(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").equals("aarch64"))) {
				System.setProperty("robolectric.graphicsMode", "NATIVE");
			}
		}

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	@Test
	public void start() throws Exception {
		// Set before Splash is built, so launch code finds both location providers allowed.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		show(splash);
		idle(4000);

		Tutorial_Main tutorial = next(splash);
		show(tutorial);
		// Clicked directly rather than through tap(), so this tap is not printed.
		tutorial.pagerAdapter.getItem(0).getView().findViewById(R.id.Button_next).performClick();

		CardTypeMain cards = next(tutorial);
		show(cards);
		tap(cards, R.id.button_start);
		tap(dialog(), R.id.button_submit); // the detected home country
		tap(dialog(), R.id.button_submit); // cardholder: Yes
		// tap() clicks whatever findViewById returns, whether it is shown or not, hence the wait
		// on isShown().
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_add).isShown());
		tap(dialog(), R.id.button_add); // SELECT: the first card type offered
		tap(dialog(), R.id.button_complete);
		show(cards);
		tap(cards, R.id.button_next);

		SignInAll signIn = next(cards);
		show(signIn);
		tap(signIn, R.id.button_skip);

		TermsConditions terms = next(signIn);
		show(terms);
		tap(terms, R.id.button_accept);
		tap(dialog(), android.R.id.button1); // AGREE
		show(terms);
		tap(terms, R.id.button_accept);

		MainActivity main = next(terms);
		idle(2500);
		// A missing "Promotion" fragment leaves promotions null, and the wait below then throws
		// NullPointerException.
		PromotionFragment2 promotions = (PromotionFragment2) main.getSupportFragmentManager().findFragmentByTag("Promotion");
		waitUntil(() -> promotions.adapter != null && imagesIn(promotions.promoListView.getRefreshableView()));
		show(main);
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			System.out.println("No screenshot: Robolectric's native graphics don't run on this machine.");
			return;
		}
		File png = new File(buildDir(), "main-screen.png");
		View decor = main.getWindow().getDecorView();
		// A laid-out width or height of 0 makes createBitmap throw IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the main screen: " + png);
	}

	/** The rows are on screen and the image loader has put each row's picture in. */
	static boolean imagesIn(ViewGroup list) {
		int rows = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView picture = list.getChildAt(i).findViewById(R.id.ImageView_promo);
			// A non-null URI means a load into this ImageView is still pending, so the list is not
			// ready yet.
			if (picture != null && ImageLoader.getInstance().getLoadingUriForView(picture) != null) {
				return false;
			}
			rows += picture != null ? 1 : 0;
		}
		// A header plus two loaded rows gives 2 and true. A header alone gives 0 and false, so the
		// wait goes on.
		return rows > 0;
	}

	static Dialog dialog() {
		// Null before any dialog has been shown, which makes the next line throw
		// NullPointerException.
		Dialog d = ShadowDialog.getLatestDialog();
		show(d.getClass().getSimpleName(), d.getWindow().getDecorView());
		return d;
	}

	static void tap(Activity a, int id) {
		tap(a.getWindow().getDecorView(), id);
	}

	static void tap(Dialog d, int id) {
		tap(d.getWindow().getDecorView(), id);
	}

	static void tap(View root, int id) {
		View v = root.findViewById(id);
		// A non-TextView id, such as an ImageButton, throws ClassCastException, and an id absent
		// from root throws NullPointerException.
		System.out.println("   tap \"" + ((TextView) v).getText() + "\"");
		v.performClick();
		idle(100);
	}

	/** Prints the screen's name, its title and the texts shown in its content. */
	static void show(Activity a) {
		idle(100);
		ActionBar bar = a.getActionBar();
		// A hidden or absent bar gives the placeholder and a bar showing its title gives the
		// title. Otherwise the custom view's texts are joined with spaces.
		String title = bar == null || !bar.isShowing() ? "(no action bar)"
				: (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0 ? String.valueOf(bar.getTitle())
				: String.join(" ", texts(bar.getCustomView(), new ArrayList<>()));
		show(a.getClass().getSimpleName() + " - title: " + title, a.findViewById(android.R.id.content));
	}

	static void show(String what, View root) {
		System.out.println("== " + what);
		System.out.println("   " + String.join(" | ", texts(root, new ArrayList<>())));
	}

	static List<String> texts(View v, List<String> out) {
		// isShown() also checks the ancestors, and returning here skips the whole subtree, so
		// nothing under a hidden view is read.
		if (v == null || !v.isShown()) {
			return out;
		}
		// False for a view wholly off screen, such as a list row scrolled out.
		if (v instanceof TextView && ((TextView) v).length() > 0 && v.getGlobalVisibleRect(new Rect())) {
			out.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The build folder (target/ unless -Dbuild.dir says otherwise): where the resources apk lies. */
	static File buildDir() throws Exception {
		// From the properties file, four parents reach the folder holding com and the fifth
		// reaches that folder's parent: b/x/com/android/tools/test_config.properties gives b.
		// Inside a jar, new File throws IllegalArgumentException.
		return new File(StartApp.class.getClassLoader().getResource("com/android/tools/test_config.properties").toURI())
				.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
	}
}
