import ij.IJ;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Keeps the XY filter checkbox, its field and labels, the filter-type boxes and the three target
 * boxes consistent, whichever of them fired the event.
 */
final class FilterXYItemListener implements ItemListener {
	/*************************** Implement ItemListener *********************************/
	private final Checkbox filterXYBox2;
	private final Intrinsic_Signal_Processor_VSD_1.ButtonHandler buttonHandler;
	FilterXYItemListener(final Checkbox fb, final Intrinsic_Signal_Processor_VSD_1.ButtonHandler bh) {
		filterXYBox2=fb;
		buttonHandler=bh;
	}
		
	/* In ItemListener interface. */
	/** Filter-specific GUI handling. */
	@Override
	public void itemStateChanged(final ItemEvent e) {
		boolean nowDoFilter = filterXYBox2.getState();
		boolean nowDoFilterAv = buttonHandler.plugin.FilterAvBox.getState();
		boolean nowDoFilterBR = buttonHandler.plugin.FilterBRBox.getState();
		boolean nowDoFilterDelta = buttonHandler.plugin.FilterDeltaBox.getState();
	
		/* Filter: we must behave robustly, since the user can manually select several boxes. */
		if (nowDoFilter && !(nowDoFilterAv || nowDoFilterBR || nowDoFilterDelta) ) {
			// Reached only when the XY box is checked but none of a_v, b_r or delta is.
			if ( filterXYBox2 == e.getSource() ) { /* The user has just enabled the checkbox. */
				// With no stored targets, b_r becomes the default; otherwise the stored choices
				// are restored.
				if ( !(buttonHandler.plugin.DoFilterAv || buttonHandler.plugin.DoFilterBR || buttonHandler.plugin.DoFilterDelta) ) {
					nowDoFilterBR=true;
				} else {
					nowDoFilterAv=buttonHandler.plugin.DoFilterAv;
					nowDoFilterBR=buttonHandler.plugin.DoFilterBR;
					nowDoFilterDelta=buttonHandler.plugin.DoFilterDelta;
				}
			} else { /* Another box was unchecked, leaving nothing to filter. */
				// XY filtering with no target is not allowed, so it is switched off.
				nowDoFilter=false;
			}
		} /* End filter. */
			
		double d=buttonHandler.plugin.s2d(buttonHandler.plugin.XYFilterField2.getText(), buttonHandler.plugin.FilterXy);
		// Math.rint rounds halves to even: 2.5 gives 2, 3.5 gives 4, and 0.4 gives 0, which
		// triggers the warning below.
		if (buttonHandler.plugin.FilterMean) d=Math.rint(d); /* Filter radius must be natural. */
		// This only warns; the box state is still set below even when the value is 0.
		if ( buttonHandler.plugin.verboseMode && d == 0 && filterXYBox2 == e.getSource() ) {
			if (!buttonHandler.plugin.FilterMean) {
				IJ.error("To allow filtering, set sigma to a value > 0.");
			} else {
				IJ.error("To allow filtering, set radius to a natural value >= 1.");
			}
		}
		
		filterXYBox2.setState(nowDoFilter);
		buttonHandler.plugin.XYFilterField2.setEnabled(nowDoFilter);
		buttonHandler.plugin.SigmaLabel2.setEnabled(nowDoFilter);
		buttonHandler.plugin.XFilterLabel.setEnabled(nowDoFilter);
	
		// Starts true so that a missing getVersion() leaves the old-version path selected.
		boolean oldImageJ=true;
		try {
			/* getVersion() may be missing in old ImageJ versions. */
			oldImageJ = IJ.getVersion().compareTo("1.33c") < 0; //true if ImageJ version is older than 1.33c.
		} catch (final NoSuchMethodError e2) {} //If we can't get the version, treat it as old.
		if (oldImageJ) {
			/* Gaussian filter unavailable; only the mean filter can be used. */
			buttonHandler.plugin.GaussianFBox.setEnabled(false);
			buttonHandler.plugin.GaussianFBox.setState(false);
			// On this path the mean box follows nowDoFilter and ignores FilterMean.
			buttonHandler.plugin.MeanFBox.setEnabled(nowDoFilter);
			buttonHandler.plugin.MeanFBox.setState(nowDoFilter);
			buttonHandler.plugin.NoFilterBox.setState(!nowDoFilter);
		} else {
			buttonHandler.plugin.GaussianFBox.setEnabled(nowDoFilter);			
			buttonHandler.plugin.GaussianFBox.setState(nowDoFilter && !buttonHandler.plugin.FilterMean); //No matter which button is pressed (e.g. in case we want to switch between different filters), enable the filter.
			buttonHandler.plugin.MeanFBox.setEnabled(nowDoFilter);	
			buttonHandler.plugin.MeanFBox.setState(nowDoFilter && buttonHandler.plugin.FilterMean); //No matter which button is pressed (e.g. in case we want to switch between different filters), enable the filter.
			buttonHandler.plugin.NoFilterBox.setState(!nowDoFilter);
		}
	
		// When filtering is off, every target box is both disabled and cleared.
		buttonHandler.plugin.FilterAvBox.setEnabled(nowDoFilter);
		if (nowDoFilter) { /* Also filter a_v. */
			buttonHandler.plugin.FilterAvBox.setState(nowDoFilterAv);
		} else {
			buttonHandler.plugin.FilterAvBox.setState(false);
		}
		buttonHandler.plugin.FilterBRBox.setEnabled(nowDoFilter);
		if (nowDoFilter) { /* Also filter b_r. */
			buttonHandler.plugin.FilterBRBox.setState(nowDoFilterBR);
		} else {
			buttonHandler.plugin.FilterBRBox.setState(false);
		}
		buttonHandler.plugin.FilterDeltaBox.setEnabled(nowDoFilter);
		if (nowDoFilter) { /* Also filter delta. */
			buttonHandler.plugin.FilterDeltaBox.setState(nowDoFilterDelta);
		} else {
			buttonHandler.plugin.FilterDeltaBox.setState(false);
		}
	} /* itemStateChanged() */
} /* end class FilterXYItemListener */
