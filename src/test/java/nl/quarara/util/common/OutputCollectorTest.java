/*
 * Captures System.out while an OutputCollector writes through a DefaultConsole, to check the
 * prefix each kind of message gets and where progress signs break the line.
 */
package nl.quarara.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OutputCollectorTest {

	/**
	 * Swaps System.out for a buffer and restores it in finally, even if job throws. Line
	 * separators are turned into \n so the expected strings hold on any platform.
	 */
	private static String captured(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	void defaultConsolePrintsEachKindWithItsPrefix() {
		DefaultConsole console = new DefaultConsole();
		OutputCollector collector = new OutputCollector(console);
		List<String> statuses = new ArrayList<String>();
		console.addConsoleStatusListener(statuses::add);
		String printed = captured(() -> {
			collector.toConsole("one");
			collector.toDebug("two");
			collector.toError("three");
			collector.toWarning("four");
			collector.setStatus("five");
		});
		assertEquals("Console: one\nDebug  : two\nError  : three\nWarning: four\nStatus : five\n", printed);
		assertEquals(List.of("five"), statuses);
	}

	@Test
	void progressBreaksTheLineOnNewLineAndAfterItsLimit() {
		OutputCollector collector = new OutputCollector();
		// progressSign is printed once per step, and showProgress(true) ends the line after its
		// sign.
		String sign = DefaultConsole.progressSign;
		assertEquals(sign + sign + "\n", captured(() -> {
			collector.showProgress(false);
			collector.showProgress(true);
		}));
		// Over 73 steps, the first 72 signs fill a line and a break follows, and the 73rd sign
		// starts the next line.
		assertEquals(sign.repeat(71) + sign + "\n" + sign, captured(() -> {
			for (int i = 0; i < 73; i++)
				collector.showProgress(false);
		}));
	}
}
