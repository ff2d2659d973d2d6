/*
 * Describes one barcode to stamp on a template's first page: its absolute position, size,
 * symbology and a default value that a caller value with the same key replaces. The symbology
 * constants are compared case-sensitively, so "EAN" matches but "ean" draws nothing.
 */
package es.lannefen.openframe.services.reporting.pdf;

public interface PdfBarcodeConfigurator {

	public static final String POSTNET = "postnet";
	
	public static final String CODE128 = "code128";
	
	public static final String CODE39 = "code39";
	
	public static final String PDF417 = "pdf417";
	
	public static final String EAN = "EAN";
	
	public void init();
	
	public void setPosX(float posX);
	
	public float getPosX();
	
	public void setPosY(float posY);
	
	public float getPosY();
	
	public float getWidth();
	
	public void setWidth(float width);
	
	public void setHeight(float height);
	
	public float getHeight();
	
	public void setSymbology(String symbology);
	
	public String getSymbology();
	
	public String getValue();
	
	public void setValue(String value);
}
