/*
 * Builds an ImageJ window where the user picks XY filtering, a filter size, Gaussian or Mean, and
 * which of a_v, b_r and delta to filter. ButtonHandler serves both the Apply button and the three
 * filter-type boxes, and writes straight into this frame's fields. FilterXYItemListener is
 * registered on the Filter XY box, the filter-type boxes and the target boxes, and is handed the
 * ButtonHandler. The target flags and FilterXy change only on Apply, while FilterMean and the
 * Filter XY state change as soon as a filter-type box is clicked.
 */
import ij.gui.GUI;
import ij.plugin.frame.PlugInFrame;
import ij.util.Tools;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** The plug-in window: XY filter box, size field, filter type, targets and Apply. */
public class Intrinsic_Signal_Processor_VSD_1 extends PlugInFrame {
	Checkbox FilterXYBox2, FilterAvBox, FilterBRBox, FilterDeltaBox, GaussianFBox, MeanFBox, NoFilterBox;
	TextField XYFilterField2;
	Label SigmaLabel2, XFilterLabel;
	/**
	 * Starts at 1 and seeds the text field; Apply falls back to the stored value when the text
	 * cannot be parsed.
	 */
	double FilterXy=1; /* Stored filter size. */
	boolean FilterMean, DoFilterAv, DoFilterBR, DoFilterDelta, verboseMode=true;

	public Intrinsic_Signal_Processor_VSD_1() {
		super("Intrinsic Signal Processor VSD 1");
		setLayout(new GridLayout(0, 4));
		FilterXYBox2=new Checkbox("Filter XY");
		SigmaLabel2=new Label("sigma / radius:");
		XYFilterField2=new TextField(Double.toString(FilterXy), 4);
		XFilterLabel=new Label("pixels");
		// The group makes None, Gaussian and Mean mutually exclusive, with None selected at start.
		final CheckboxGroup filterType=new CheckboxGroup();
		NoFilterBox=new Checkbox("None", filterType, true);
		GaussianFBox=new Checkbox("Gaussian", filterType, false);
		MeanFBox=new Checkbox("Mean", filterType, false);
		FilterAvBox=new Checkbox("a_v");
		FilterBRBox=new Checkbox("b_r");
		FilterDeltaBox=new Checkbox("delta");
		final Button apply=new Button("Apply");
		add(FilterXYBox2); add(SigmaLabel2); add(XYFilterField2); add(XFilterLabel);
		add(new Label("Filter:")); add(NoFilterBox); add(GaussianFBox); add(MeanFBox);
		add(new Label("Filter on:")); add(FilterAvBox); add(FilterBRBox); add(FilterDeltaBox);
		add(apply);

		// One handler object takes both the Apply action and the filter-type item events, sharing
		// the same frame reference.
		final ButtonHandler buttonHandler=new ButtonHandler(this);
		apply.addActionListener(buttonHandler);
		final FilterXYItemListener filterXYListener=new FilterXYItemListener(FilterXYBox2, buttonHandler);
		FilterXYBox2.addItemListener(filterXYListener);
		for (final Checkbox box : new Checkbox[] {NoFilterBox, GaussianFBox, MeanFBox}) {
			box.addItemListener(buttonHandler); /* Runs before filterXYListener. */
			box.addItemListener(filterXYListener);
		}
		for (final Checkbox box : new Checkbox[] {FilterAvBox, FilterBRBox, FilterDeltaBox}) box.addItemListener(filterXYListener);
		/* Start consistent, with filtering off. */
		filterXYListener.itemStateChanged(new ItemEvent(FilterXYBox2, ItemEvent.ITEM_STATE_CHANGED, FilterXYBox2, ItemEvent.DESELECTED));
		pack();
		GUI.center(this);
		setVisible(true);
	}

	/**
	 * Tools.parseDouble returns defaultValue for text that is not a number, so an entry such as
	 * "abc" leaves FilterXy unchanged.
	 */
	double s2d(final String s, final double defaultValue) {
		return Tools.parseDouble(s, defaultValue);
	}

	static class ButtonHandler implements ActionListener, ItemListener {
		final Intrinsic_Signal_Processor_VSD_1 plugin;
		ButtonHandler(final Intrinsic_Signal_Processor_VSD_1 p) {
			plugin=p;
		}

		/* Apply. */
		@Override
		public void actionPerformed(final ActionEvent e) {
			// The Do flags copy the target boxes only here, so ticking a box without pressing
			// Apply leaves them as they were.
			plugin.DoFilterAv=plugin.FilterAvBox.getState();
			plugin.DoFilterBR=plugin.FilterBRBox.getState();
			plugin.DoFilterDelta=plugin.FilterDeltaBox.getState();
			// For example, text "3" sets FilterXy to 3.0, while empty text keeps the previous
			// value.
			plugin.FilterXy=plugin.s2d(plugin.XYFilterField2.getText(), plugin.FilterXy);
		}

		/* None switches XY filtering off; Gaussian or Mean picks the filter. */
		@Override
		public void itemStateChanged(final ItemEvent e) {
			if (e.getSource() == plugin.NoFilterBox) {
				// AWT setState fires no ItemEvent, so FilterXYItemListener hears of this only
				// through the None event it also receives.
				plugin.FilterXYBox2.setState(false);
			} else {
				// FilterMean is true only for an event from Mean; an event from Gaussian sets it
				// back to false.
				plugin.FilterMean = e.getSource() == plugin.MeanFBox;
			}
		}
	}
}
