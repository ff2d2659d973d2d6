/*
 * Describes one text field stamped on a template's first page: its position, font, colour as a
 * hexadecimal RGB string such as "FF0000", its point size and a default value used when the caller
 * supplies none.
 */
package es.lannefen.openframe.services.reporting.pdf;

public interface PdfFieldConfigurator {

	public void init();
	
	public void setPosX(float posX);
	
	public float getPosX();
	
	public void setPosY(float posY);
	
	public float getPosY();
	
	public String getFontFamily();
	
	public void setFontFamily(String fontFamily);
	
	public String getColor();
	
	public void setColor(String color);
	
	public int getSize();
	
	public void setSize(int size);
	
	public String getValue();
	
	public void setValue(String value);
}
