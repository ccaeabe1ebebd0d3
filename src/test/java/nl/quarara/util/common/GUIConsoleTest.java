/*
 * Opens a real GUIConsole for each test, with an OutputCollector writing into it, and drives it
 * through the collector and its buttons. The tests check that lines reach the console and error
 * lists, that progress and status reach the bars and the registered listeners, and that the debug
 * button toggles the mode, the list and the icon together. Each window is disposed after its test.
 */
package nl.quarara.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs a display: run under xvfb-run. */
class GUIConsoleTest {
	private GUIConsole window;
	private OutputCollector collector;

	@BeforeEach
	void open() {
		// DEBUG is a static flag shared across windows; it is reset so that every test starts with
		// debug off, which the debug test's first check expects.
		OutputCollector.DEBUG = false;
		window = new GUIConsole();
		collector = new OutputCollector(window);
	}

	@AfterEach
	void close() {
		window.dispose();
	}

	@Test
	void linesLandInTheirLists() {
		assertTrue(window.isShowing());
		collector.toConsole("started");
		collector.toError("failed");
		collector.toWarning("shown");
		// Once the warnings button is clicked, later warnings no longer reach the error list, so
		// only "shown" appears there.
		window.btnShowWarnings.doClick();
		collector.toWarning("dropped");
		// As the assertion shows, systemExit adds a marker line to the console list.
		collector.systemExit();
		assertEquals(List.of("started", ">>> !!  SystemExit requested by OuputCollector  <<<"),
				List.of(window.console.getItems()));
		assertEquals(List.of("Error  ! failed", "Warning! shown"), List.of(window.error.getItems()));
	}

	@Test
	void progressAndStatusReachTheBarsAndListeners() {
		List<String> events = new ArrayList<String>();
		window.addProgressionListener(new ProgressionListener() {
			public void setProgression(int newIndex) { events.add("progress " + newIndex); }
			public void setProgressMaximum(int max) { events.add("max " + max); }
			public void resetProgressIndicator() { events.add("reset"); }
			public void setProgressIndicatorToMax() { events.add("fill"); }
		});
		window.addConsoleStatusListener(s -> events.add("status " + s));
		collector.setProgressMaximum(5);
		collector.showProgress(false);
		// Both calls advance the bar by one, to 2, and listeners see progress 1 and then 2.
		collector.showProgress(true);
		assertEquals(2, window.progressBar.getValue());
		collector.setProgressIndicatorToMax();
		assertEquals(5, window.progressBar.getValue());
		collector.resetProgressIndicator();
		assertEquals(0, window.progressBar.getValue());
		collector.setStatus("ready");
		assertEquals("ready", window.statusBar.getText());
		assertEquals(List.of("max 5", "progress 1", "progress 2", "fill", "reset", "status ready"), events);
	}

	@Test
	void eachDebugClickFlipsListButtonIconAndMode() {
		// Debug starts off and each click flips it, so the four rounds check off, on, off, on.
		for (boolean on : new boolean[] { false, true, false, true }) {
			assertEquals(on, collector.getDebugMode());
			assertEquals(on, window.btnDebug.isSelected());
			assertEquals(on, window.debug.isVisible());
			assertSame(on ? window.imgDebugOn : window.imgDebugOff, window.btnDebug.getIcon());
			window.btnDebug.doClick();
		}
	}
}
