/*
 * Checks ColorSlider against the fixed red and orange: the start, middle and end of a ten-step
 * blend, and that the source colours are left unchanged.
 */
package Sonnet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ColorTest {
	@Test
	void colorSliderBlendsLinearlyAndLeavesFromAndToAlone() {
		Color color = new Color( new double[] { 0D, 0D, 0D } );

		color.ColorSlider( 10D, 0D, Sonnet_2.red, Sonnet_2.orange );
		assertArrayEquals( new double[] { 193D, 0D, 0D }, color.RGB, 1e-9 );
		// Halfway gives 193 + (255 - 193) * 5 / 10 = 224 and 0 + 134 * 5 / 10 = 67.
		color.ColorSlider( 10D, 5D, Sonnet_2.red, Sonnet_2.orange );
		assertArrayEquals( new double[] { 224D, 67D, 0D }, color.RGB, 1e-9 );
		color.ColorSlider( 10D, 10D, Sonnet_2.red, Sonnet_2.orange );
		assertArrayEquals( new double[] { 255D, 134D, 0D }, color.RGB, 1e-9 );

		assertArrayEquals( new double[] { 193D, 0D, 0D }, Sonnet_2.red.RGB );
		assertArrayEquals( new double[] { 255D, 134D, 0D }, Sonnet_2.orange.RGB );
	}
}
