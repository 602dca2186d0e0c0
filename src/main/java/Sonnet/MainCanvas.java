package Sonnet;

import java.awt.Graphics;

import javax.swing.JComponent;

// The view in the frame: shows Sonnet_2.I as drawn so far.
class MainCanvas extends JComponent {
	protected void paintComponent( Graphics g ) {
		g.drawImage( Sonnet_2.I, 0, 0, null );
	}
}
