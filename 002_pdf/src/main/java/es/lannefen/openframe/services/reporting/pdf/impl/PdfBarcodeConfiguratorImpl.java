/*
 * Holds one barcode's configuration for the reporting service: position, size, symbology and
 * default value, all filled through setters.
 */
package es.lannefen.openframe.services.reporting.pdf.impl;

import es.lannefen.openframe.services.reporting.pdf.PdfBarcodeConfigurator;

public class PdfBarcodeConfiguratorImpl implements PdfBarcodeConfigurator {

	private float posX;
	
	private float posY;
	
	private float width;
	
	private float height;
	
	/**
	 * One of the PdfBarcodeConfigurator constants.
	 */
	private String symbology;
	
	/**
	 * Used when the caller's map has no value for this barcode.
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

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getSymbology() {
		return symbology;
	}

	public void setSymbology(String symbology) {
		this.symbology = symbology;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
