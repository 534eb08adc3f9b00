package unnamed;

import com.ti.voip.media.Device;

/**
 * The Device for a model without settings of its own: the Device defaults, marked unnamed.
 */
public class FallbackDevice extends Device {
	public FallbackDevice() {
		super();
		bUnnamed = true;
	}
}
