/*
 * Drives the Dialog2 window end to end: each test writes a saved output path into the scratch
 * diceware.ini, launches the app through main, and then finds fields and buttons by their visible
 * text rather than by reference. Clicks and field edits run on the AWT event thread, and waitFor
 * re-checks a condition there every 50 ms until it holds, so a test that never succeeds ends
 * through its JUnit timeout. closeWindows disposes every window after each test, so the next
 * waitForWindow, which only accepts visible windows, cannot pick up a stale frame.
 */
package com.mk0260;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

// Runs in surefire's working directory target/test-work, so diceware.ini here is a scratch copy.
public class Dialog2Test {

	/**
	 * Relative path, so it resolves against the working directory.
	 */
	private static final File INI = new File("diceware.ini");

	@After
	public void closeWindows() throws Exception {
		// invokeAndWait makes disposal finish before the next test starts.
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test(timeout = 20000)
	public void startShowsSavedPathAndDefaults() throws Exception {
		Dialog2 frame = start("saved.txt");
		assertEquals("Diceware", frame.getTitle());
		assertEquals("saved.txt", field(frame, "生成先").getText());
		assertEquals("5", field(frame, "Word数").getText());
		assertEquals("5", field(frame, "生成数").getText());
	}

	@Test(timeout = 20000)
	public void startWithoutIniOpensWindow() throws Exception {
		INI.delete();
		Dialog2.main(new String[0]);
		waitForWindow(Dialog2.class, f -> true);
	}

	@Test(timeout = 20000)
	public void generateWritesPassphrasesAndSavesPath() throws Exception {
		Dialog2 frame = start("old.txt");
		File out = File.createTempFile("passphrase", ".txt");
		// createTempFile only reserves a unique name; deleting it means the generator has to
		// create the file itself.
		out.delete();
		EventQueue.invokeAndWait(() -> {
			field(frame, "Word数").setText("3");
			field(frame, "生成数").setText("2");
			field(frame, "生成先").setText(out.getPath());
		});
		// invokeLater keeps the test thread free if the click opens a modal dialog that holds the
		// event call until it is closed.
		EventQueue.invokeLater(() -> button(frame, "生成").doClick());
		JDialog success = waitForWindow(JDialog.class, d -> "成功".equals(d.getTitle()));
		assertTrue(find(success, JLabel.class).stream().anyMatch(l -> l.getText().equals("SUCCESS!!")));
		EventQueue.invokeAndWait(() -> button(success, "OK").doClick());
		// Both must hold in one pass: the success dialog is gone and the ini now holds the new
		// path.
		waitFor(() -> !success.isVisible() && out.getPath().equals(readIni()));

		Set<String> words = new HashSet<>();
		BufferedReader br = new BufferedReader(new InputStreamReader(Diceware.class.getResource("diceware.txt").openStream(), StandardCharsets.UTF_8));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			// Each line is split once on the first tab, and index 1 is the word.
			words.add(line.split("\t", 2)[1]);
		}
		br.close();
		List<String> lines = Files.readAllLines(out.toPath());
		// With 3 words per passphrase and 2 passphrases, each passphrase takes 3 lines plus a
		// blank separator: 2 × (3 + 1) = 8 lines.
		assertEquals(8, lines.size());
		for (int i = 0; i < lines.size(); i++) {
			// i % 4 == 3 picks indexes 3 and 7, the blank line after each group of three words.
			if (i % 4 == 3) {
				assertEquals("", lines.get(i));
			} else {
				assertTrue(lines.get(i), words.contains(lines.get(i)));
			}
		}
		out.delete();
	}

	@Test(timeout = 20000)
	public void wrongCountWritesNothing() throws Exception {
		Dialog2 frame = start("old.txt");
		File out = new File("never.txt");
		EventQueue.invokeAndWait(() -> {
			field(frame, "Word数").setText("x");
			field(frame, "生成先").setText(out.getPath());
			// Once invokeAndWait returns, the click handler has run, so the checks below see its
			// outcome.
			button(frame, "生成").doClick();
		});
		assertFalse(out.exists());
		for (Window w : Window.getWindows()) {
			assertFalse(w.isVisible() && w instanceof JDialog && "成功".equals(((JDialog) w).getTitle()));
		}
		// An invalid count also leaves the saved path untouched.
		assertEquals("old.txt", readIni());
	}

	@Test(timeout = 20000)
	public void browsePutsChosenFileInField() throws Exception {
		// Made absolute so that current and other compare by the same path strings as the
		// chooser's selection.
		File dir = new File("browse").getAbsoluteFile();
		File current = new File(dir, "current.txt");
		File other = new File(dir, "other.txt");
		Dialog2 frame = start(current.getPath());
		EventQueue.invokeLater(() -> button(frame, "参照").doClick());
		// Waits for the chooser dialog by its title, then takes the first JFileChooser inside it.
		JFileChooser chooser = find(waitForWindow(JDialog.class, d -> "生成先を選択".equals(d.getTitle())), JFileChooser.class).get(0);
		assertEquals(current, chooser.getSelectedFile());
		EventQueue.invokeAndWait(() -> {
			// approveSelection accepts the choice as if the approve button were pressed.
			chooser.setSelectedFile(other);
			chooser.approveSelection();
		});
		waitFor(() -> other.getPath().equals(field(frame, "生成先").getText()));
	}

	private static Dialog2 start(String path) throws Exception {
		Files.write(INI.toPath(), path.getBytes(StandardCharsets.UTF_8));
		Dialog2.main(new String[0]);
		return waitForWindow(Dialog2.class, f -> true);
	}

	private static String readIni() throws Exception {
		return new String(Files.readAllBytes(INI.toPath()), StandardCharsets.UTF_8);
	}

	// the text field on the same row as the label
	private static JTextField field(Container root, String label) {
		JLabel l = find(root, JLabel.class).stream().filter(x -> x.getText().equals(label)).findFirst().get();
		double y = l.getBounds().getCenterY();
		// The field is the one whose vertical centre equals the label's, e.g. both centred at y =
		// 12.5 in one row; get() throws if no label or field matches.
		return find(root, JTextField.class).stream().filter(f -> f.getBounds().getCenterY() == y).findFirst().get();
	}

	private static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Depth-first over the component tree, parents before children, so panels nested inside
	 * dialogs are searched too.
	 */
	private static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> match) throws Exception {
		List<T> found = new ArrayList<>();
		// found only becomes non-empty on the pass that ends the wait, so it holds just that
		// pass's matches.
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isVisible() && match.test(type.cast(w))) {
					found.add(type.cast(w));
				}
			}
			return !found.isEmpty();
		});
		return found.get(0);
	}

	// checks on the event thread, so no half-built window is seen
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		FutureTask<Boolean> check;
		do {
			// Sleeps before each check, so even an already true condition costs 50 ms.
			Thread.sleep(50);
			check = new FutureTask<>(condition);
			// check.get() blocks until the event thread has run the condition; an exception it
			// throws comes out as an ExecutionException and fails the test.
			EventQueue.invokeLater(check);
		} while (!check.get());
	}
}
