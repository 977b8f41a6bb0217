/*
 * Gives tests a Graphics2D that renders onto an in-memory page image while logging every plain
 * string drawn, so printed output can be checked as text. printPages drives a Printable as a print
 * system would, with a fresh recorder for each page index, until the printable returns anything
 * other than PAGE_EXISTS. All other Graphics2D calls are passed straight to the image graphics, so
 * fonts, metrics, clipping and transforms behave as on a real surface and layout code computes
 * real positions.
 */
package istad.print.templates;

import java.awt.*;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test support: a Graphics2D that draws on an image and records the strings drawn, page by page,
 * when a Printable's pages are printed on it.
 */
public class RecordingGraphics extends Graphics2D
{
	/**
	 * The image graphics that every call is forwarded to; each recorder has its own, so a
	 * transform or clip set while printing one page does not carry into the next.
	 */
	final Graphics2D g;
	/**
	 * Filled only by the two String drawString overloads, in call order, which need not be the
	 * top-to-bottom order on the page.
	 */
	public final List<String> strings = new ArrayList<String>();

	/**
	 * 612 by 792 is a letter page in points at 72 per inch, the paper size of the default
	 * PageFormat that printPages passes.
	 */
	public RecordingGraphics()
	{
		g = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
	}

	/** the strings drawn on each page of the printable, on letter paper with 1" margins */
	public static List<List<String>> printPages(Printable printable) throws Exception
	{
		// The page index given to print is the number of pages already collected, so pages are
		// asked for in order 0, 1, 2 and so on.
		List<List<String>> pages = new ArrayList<List<String>>();
		// A new recorder is made before every call, including the last one that ends the loop; its
		// strings are dropped. If print throws, the exception reaches the caller and no pages are
		// returned.
		for (RecordingGraphics rg = new RecordingGraphics(); printable.print(rg, new PageFormat(), pages.size()) == Printable.PAGE_EXISTS; rg = new RecordingGraphics())
			pages.add(rg.strings);
		return pages;
	}

	/**
	 * Records the text and also renders it, so a string drawn twice is recorded twice.
	 */
	public void drawString(String p0, float p1, float p2) { strings.add(p0); g.drawString(p0, p1, p2); }
	/**
	 * Integer-coordinate version, recorded the same way as the float one.
	 */
	public void drawString(String p0, int p1, int p2) { strings.add(p0); g.drawString(p0, p1, p2); }
	public void scale(double p0, double p1) { g.scale(p0, p1); }
	public void fill(Shape p0) { g.fill(p0); }
	public void transform(AffineTransform p0) { g.transform(p0); }
	public void rotate(double p0, double p1, double p2) { g.rotate(p0, p1, p2); }
	public void rotate(double p0) { g.rotate(p0); }
	public boolean hit(Rectangle p0, Shape p1, boolean p2) { return g.hit(p0, p1, p2); }
	public Paint getPaint() { return g.getPaint(); }
	public void setPaint(Paint p0) { g.setPaint(p0); }
	public void draw(Shape p0) { g.draw(p0); }
	public boolean drawImage(Image p0, AffineTransform p1, ImageObserver p2) { return g.drawImage(p0, p1, p2); }
	public void drawImage(BufferedImage p0, BufferedImageOp p1, int p2, int p3) { g.drawImage(p0, p1, p2, p3); }
	public void drawRenderedImage(RenderedImage p0, AffineTransform p1) { g.drawRenderedImage(p0, p1); }
	public void drawRenderableImage(RenderableImage p0, AffineTransform p1) { g.drawRenderableImage(p0, p1); }
	/**
	 * Attributed text is rendered but not added to strings, so anything a printable draws this way
	 * does not appear in the recorded pages.
	 */
	public void drawString(AttributedCharacterIterator p0, float p1, float p2) { g.drawString(p0, p1, p2); }
	public void drawString(AttributedCharacterIterator p0, int p1, int p2) { g.drawString(p0, p1, p2); }
	/**
	 * Glyph vectors are likewise rendered without being recorded.
	 */
	public void drawGlyphVector(GlyphVector p0, float p1, float p2) { g.drawGlyphVector(p0, p1, p2); }
	public GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
	public void setComposite(Composite p0) { g.setComposite(p0); }
	public void setStroke(Stroke p0) { g.setStroke(p0); }
	public void setRenderingHint(RenderingHints.Key p0, Object p1) { g.setRenderingHint(p0, p1); }
	public Object getRenderingHint(RenderingHints.Key p0) { return g.getRenderingHint(p0); }
	public void setRenderingHints(Map<?, ?> p0) { g.setRenderingHints(p0); }
	public void addRenderingHints(Map<?, ?> p0) { g.addRenderingHints(p0); }
	public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
	public void translate(double p0, double p1) { g.translate(p0, p1); }
	public void translate(int p0, int p1) { g.translate(p0, p1); }
	public void shear(double p0, double p1) { g.shear(p0, p1); }
	public void setTransform(AffineTransform p0) { g.setTransform(p0); }
	public AffineTransform getTransform() { return g.getTransform(); }
	public Composite getComposite() { return g.getComposite(); }
	public void setBackground(Color p0) { g.setBackground(p0); }
	public Color getBackground() { return g.getBackground(); }
	public Stroke getStroke() { return g.getStroke(); }
	public void clip(Shape p0) { g.clip(p0); }
	public FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
	/**
	 * Returns a copy of the image graphics, not a RecordingGraphics, so whatever a printable draws
	 * through a created copy is rendered but not recorded.
	 */
	public Graphics create() { return g.create(); }
	public void setColor(Color p0) { g.setColor(p0); }
	/**
	 * Disposes the image graphics; later calls on this recorder go to a disposed graphics.
	 */
	public void dispose() { g.dispose(); }
	public Color getColor() { return g.getColor(); }
	public void fillRect(int p0, int p1, int p2, int p3) { g.fillRect(p0, p1, p2, p3); }
	public boolean drawImage(Image p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, ImageObserver p9) { return g.drawImage(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9); }
	public boolean drawImage(Image p0, int p1, int p2, ImageObserver p3) { return g.drawImage(p0, p1, p2, p3); }
	public boolean drawImage(Image p0, int p1, int p2, Color p3, ImageObserver p4) { return g.drawImage(p0, p1, p2, p3, p4); }
	public boolean drawImage(Image p0, int p1, int p2, int p3, int p4, ImageObserver p5) { return g.drawImage(p0, p1, p2, p3, p4, p5); }
	public boolean drawImage(Image p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, Color p9, ImageObserver p10) { return g.drawImage(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10); }
	public boolean drawImage(Image p0, int p1, int p2, int p3, int p4, Color p5, ImageObserver p6) { return g.drawImage(p0, p1, p2, p3, p4, p5, p6); }
	public void clipRect(int p0, int p1, int p2, int p3) { g.clipRect(p0, p1, p2, p3); }
	public Font getFont() { return g.getFont(); }
	/**
	 * Metrics come from the real image graphics, so text widths and line heights used for page
	 * layout are those of actual fonts.
	 */
	public FontMetrics getFontMetrics(Font p0) { return g.getFontMetrics(p0); }
	public void drawLine(int p0, int p1, int p2, int p3) { g.drawLine(p0, p1, p2, p3); }
	public void drawPolygon(int[] p0, int[] p1, int p2) { g.drawPolygon(p0, p1, p2); }
	public void fillPolygon(int[] p0, int[] p1, int p2) { g.fillPolygon(p0, p1, p2); }
	public Rectangle getClipBounds() { return g.getClipBounds(); }
	public void setPaintMode() { g.setPaintMode(); }
	public void setXORMode(Color p0) { g.setXORMode(p0); }
	public void setFont(Font p0) { g.setFont(p0); }
	public void setClip(int p0, int p1, int p2, int p3) { g.setClip(p0, p1, p2, p3); }
	public void setClip(Shape p0) { g.setClip(p0); }
	public Shape getClip() { return g.getClip(); }
	public void copyArea(int p0, int p1, int p2, int p3, int p4, int p5) { g.copyArea(p0, p1, p2, p3, p4, p5); }
	public void clearRect(int p0, int p1, int p2, int p3) { g.clearRect(p0, p1, p2, p3); }
	public void drawRoundRect(int p0, int p1, int p2, int p3, int p4, int p5) { g.drawRoundRect(p0, p1, p2, p3, p4, p5); }
	public void fillRoundRect(int p0, int p1, int p2, int p3, int p4, int p5) { g.fillRoundRect(p0, p1, p2, p3, p4, p5); }
	public void drawOval(int p0, int p1, int p2, int p3) { g.drawOval(p0, p1, p2, p3); }
	public void fillOval(int p0, int p1, int p2, int p3) { g.fillOval(p0, p1, p2, p3); }
	public void drawArc(int p0, int p1, int p2, int p3, int p4, int p5) { g.drawArc(p0, p1, p2, p3, p4, p5); }
	public void fillArc(int p0, int p1, int p2, int p3, int p4, int p5) { g.fillArc(p0, p1, p2, p3, p4, p5); }
	public void drawPolyline(int[] p0, int[] p1, int p2) { g.drawPolyline(p0, p1, p2); }
}
