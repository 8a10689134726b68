/*
 * Drives the plug-in window with synthetic AWT events and checks how Filter XY, the filter-type
 * boxes and the target boxes keep each other consistent. Every test gets a freshly built and shown
 * frame, which is closed afterwards. A click sets the box state first and then dispatches its
 * event, because the listeners read the boxes' states.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class FilterXYItemListenerTest {
	/**
	 * JUnit creates a new instance per test, so each test method gets its own window from this
	 * initialiser.
	 */
	private final Intrinsic_Signal_Processor_VSD_1 plugin=new Intrinsic_Signal_Processor_VSD_1();

	@After
	public void close() {
		// Closing the frame keeps windows from piling up across tests.
		plugin.close();
	}

	/** A user's click: the new state, then its ItemEvent. */
	private static void click(final Checkbox box, final boolean state) {
		box.setState(state);
		// dispatchEvent only delivers the event, so without the setState above, listeners reading
		// getState would see the old state.
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	private void apply() {
		// Apply is not kept in a field, so it is found among the frame's components; it is the
		// only Button added.
		for (final Component c : plugin.getComponents()) {
			if (c instanceof Button) c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "Apply"));
		}
	}

	private void assertTargets(final boolean av, final boolean br, final boolean delta) {
		assertEquals(av, plugin.FilterAvBox.getState());
		assertEquals(br, plugin.FilterBRBox.getState());
		assertEquals(delta, plugin.FilterDeltaBox.getState());
	}

	/**
	 * Turning Filter XY on with no target must tick b_r, select Gaussian and enable the controls;
	 * unticking b_r, the only target, must turn filtering off, disable the boxes and select None.
	 */
	@Test
	public void filterXYOnDefaultsToBRAndOffWithoutTargets() {
		click(plugin.FilterXYBox2, true);
		assertTargets(false, true, false);
		assertTrue(plugin.GaussianFBox.getState());
		assertTrue(plugin.XYFilterField2.isEnabled());
		assertTrue(plugin.FilterAvBox.isEnabled());

		click(plugin.FilterBRBox, false); /* The last target. */
		assertFalse(plugin.FilterXYBox2.getState());
		assertTargets(false, false, false);
		assertFalse(plugin.FilterBRBox.isEnabled());
		assertFalse(plugin.XYFilterField2.isEnabled());
		assertTrue(plugin.NoFilterBox.getState());
	}

	/**
	 * After applying a_v, Mean and size 3, choosing None and then re-enabling Filter XY must bring
	 * back a_v and b_r with Mean still selected.
	 */
	@Test
	public void appliedTargetsAndMeanComeBackAfterNone() {
		click(plugin.FilterXYBox2, true);
		click(plugin.FilterAvBox, true);
		click(plugin.MeanFBox, true);
		plugin.XYFilterField2.setText("3");
		apply();
		// Delta 0 is enough because "3" parses exactly to 3.0.
		assertEquals(3, plugin.FilterXy, 0);

		click(plugin.NoFilterBox, true);
		assertFalse(plugin.FilterXYBox2.getState());
		click(plugin.FilterXYBox2, true);
		assertTargets(true, true, false);
		assertTrue(plugin.MeanFBox.getState());
	}

	/**
	 * Sigma 0.4 passes for Gaussian, and switching to Mean prints nothing yet; only re-enabling
	 * Filter XY with Mean chosen must print the radius message.
	 */
	@Test
	public void meanRadiusRoundingToZeroIsReported() {
		final PrintStream out=System.out;
		final ByteArrayOutputStream printed=new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			plugin.XYFilterField2.setText("0.4");
			click(plugin.FilterXYBox2, true); /* Gaussian: sigma 0.4 is fine. */
			click(plugin.MeanFBox, true);
			assertEquals("", printed.toString());
			click(plugin.FilterXYBox2, false);
			click(plugin.FilterXYBox2, true);
		} finally {
			// Restoring System.out in finally keeps a failing test from leaving later output going
			// into the buffer.
			System.setOut(out);
		}
		// Passing the captured text as the message shows what was actually printed when this
		// fails.
		assertTrue(printed.toString(), printed.toString().contains("set radius to a natural value >= 1"));
	}
}
