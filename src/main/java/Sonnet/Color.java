package Sonnet;

// A colour of three channels 0-255, handed to WritableRaster.setPixel as RGB.
class Color {
	double[] RGB;

	Color( double[] RGB ) {
		this.RGB = RGB;
	}

	// Sets this colour to the blend running from "from" at offset 0 to "to" at offset colorInterval.
	void ColorSlider( double colorInterval, double offset, Color from, Color to ) {
		for( int i = 0; i < RGB.length; i++ ) {
			RGB[i] = from.RGB[i] + ( to.RGB[i] - from.RGB[i] ) * offset / colorInterval;
		}
	}
}
