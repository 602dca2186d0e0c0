package Sonnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Runs Sonnet_2.main as the program does, in a real window (under xvfb-run where there is no display).
class Sonnet_2Test {
	Thread program;

	void start() {
		// These statics are shared by all tests, so each test starts from a fresh black image at
		// the initial size.
		Sonnet_2.choice = 0;
		Sonnet_2.Dim = new Dimension( Sonnet_2.initialScreenSizeX, Sonnet_2.initialScreenSizeY );
		Sonnet_2.I = new BufferedImage( Sonnet_2.Dim.width, Sonnet_2.Dim.height, BufferedImage.TYPE_INT_RGB );
		program = new Thread( () -> {
			try {
				// An interruption only ends this thread quietly.
				Sonnet_2.main( new String[0] );
			} catch( InterruptedException e ) {
			}
		} );
		program.start();
	}

	// The program's frame, once it has drawn: earlier it may still be under construction.
	static JFrame frame() {
		for( Frame f : Frame.getFrames() ) {
			if( f instanceof JFrame && f.isDisplayable() ) {
				return (JFrame) f;
			}
		}
		return null;
	}

	// choice = 1 ends main after the pass it is in.
	void end() throws InterruptedException {
		Sonnet_2.choice = 1;
		// Waits up to five minutes for the current pass to finish, without failing if it does not.
		program.join( 300000 );
	}

	@AfterEach
	void close() throws InterruptedException {
		// A thread that has already ended returns from join at once. Disposing every frame keeps
		// windows out of the next test.
		end();
		for( Frame f : Frame.getFrames() ) {
			f.dispose();
		}
	}

	static void waitFor( BooleanSupplier drawn ) throws InterruptedException {
		// Fails after two minutes. The check runs every 10 ms while the program thread keeps
		// drawing.
		long end = System.currentTimeMillis() + 120000;
		while( !drawn.getAsBoolean() ) {
			if( System.currentTimeMillis() > end ) {
				fail( "not drawn in time" );
			}
			Thread.sleep( 10 );
		}
	}

	static int rgb( int x, int y ) {
		// Drops the alpha byte, so black reads as 0.
		return Sonnet_2.I.getRGB( x, y ) & 0xFFFFFF;
	}

	static boolean near( int rgb, Color c ) {
		// Allows 25 per channel, since ring pixels between two colours are blends and not the
		// exact colours.
		return Math.abs( ( rgb >> 16 & 255 ) - c.RGB[0] ) <= 25 && Math.abs( ( rgb >> 8 & 255 ) - c.RGB[1] ) <= 25
				&& Math.abs( ( rgb & 255 ) - c.RGB[2] ) <= 25;
	}

	@Test
	void startDrawsRainbowRingAroundTheCentre() throws Exception {
		start();
		waitFor( () -> rgb( 719 + 419, 419 ) != 0 );
		JFrame f = frame();
		assertEquals( "Sonnet", f.getTitle() );
		assertEquals( new Dimension( 1440, 900 ), f.getSize() );
		end();

		// The centre, radius 345 and radius 420 stay black, just outside the band of radii 346 to
		// 419.
		assertEquals( 0, rgb( 719, 419 ) );
		assertEquals( 0, rgb( 719 + 345, 419 ) );
		assertEquals( 0, rgb( 719 + 420, 419 ) );
		// Running after the pending events lets the frame settle before its screen position is
		// read.
		SwingUtilities.invokeAndWait( () -> {} );
		Point o = f.getContentPane().getLocationOnScreen();
		assertEquals( rgb( 719 + 400, 419 ), new Robot().getPixelColor( o.x + 719 + 400, o.y + 419 ).getRGB() & 0xFFFFFF );
		for( Color c : new Color[] { Sonnet_2.red, Sonnet_2.orange, Sonnet_2.yellow, Sonnet_2.green, Sonnet_2.teal, Sonnet_2.blue, Sonnet_2.purple } ) {
			boolean found = false;
			// Each of the seven colours must appear at some radius on all three arms: right, left
			// and down.
			for( int r = 346; r <= 419; r++ ) {
				found |= near( rgb( 719 + r, 419 ), c ) && near( rgb( 719 - r, 419 ), c ) && near( rgb( 719, 419 + r ), c );
			}
			assertTrue( found, "colour " + (int) c.RGB[0] + "," + (int) c.RGB[1] + "," + (int) c.RGB[2] + " is not in the ring" );
		}
	}

	@Test
	void resizeDrawsTheRingAroundTheNewCentre() throws Exception {
		start();
		waitFor( () -> rgb( 719 + 346, 419 ) != 0 );
		SwingUtilities.invokeAndWait( () -> frame().setSize( 1200, 800 ) );
		waitFor( () -> rgb( 599 + 369, 369 ) != 0 );
		end();

		// The old ring around (719, 419) left these points black.
		assertEquals( 0, rgb( 599, 369 ) );
		// At every radius from 346 to 369, the right and down arms around the new centre are
		// drawn.
		for( int r = 346; r <= 369; r++ ) {
			assertNotEquals( 0, rgb( 599 + r, 369 ) );
			assertNotEquals( 0, rgb( 599, 369 + r ) );
		}
	}

	// Taller than the first image and narrower than the ring: centre (499, 569), band from ceil( 0.824 * 569 ) = 469.
	@Test
	void resizePastTheImageKeepsDrawingTheScaledRing() throws Exception {
		start();
		waitFor( () -> rgb( 719 + 346, 419 ) != 0 );
		SwingUtilities.invokeAndWait( () -> frame().setSize( 1000, 1200 ) );
		// Waits for the image to be replaced at the new height and for its bottom row to be drawn.
		waitFor( () -> Sonnet_2.I.getHeight() == 1200 && rgb( 499, 569 + 569 ) != 0 );
		end();

		// Radius 468 stays black, just inside where the band starts.
		assertEquals( 0, rgb( 499, 569 + 468 ) );
		for( int r = 469; r <= 569; r++ ) {
			assertNotEquals( 0, rgb( 499, 569 + r ) );
		}
	}
}
