/*
 * Holds one text field's configuration for the reporting service: position, font, colour, size and
 * default value, all filled through setters.
 */
package es.lannefen.openframe.services.reporting.pdf.impl;

import es.lannefen.openframe.services.reporting.pdf.PdfFieldConfigurator;

public class PdfFieldConfiguratorImpl implements PdfFieldConfigurator {

	private float posX;
	
	private float posY;
	
	private String fontFamily;
	
	/**
	 * Hexadecimal RGB, for example "FF0000".
	 */
	private String color;
	
	private int size;
	
	/**
	 * Used when the caller's map has no value for this field.
	 */
	private String value;
	
	/**
	 * Does nothing; all state comes from the setters.
	 */
	public void init() {
	}

	public float getPosX() {
		return posX;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
