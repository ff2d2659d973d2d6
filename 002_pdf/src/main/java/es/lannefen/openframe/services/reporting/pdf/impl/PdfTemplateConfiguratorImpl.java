/*
 * Holds one template's configuration for the reporting service: the PDF path, plus maps from value
 * key to field configurator and to barcode configurator, all filled through setters.
 */
package es.lannefen.openframe.services.reporting.pdf.impl;

import es.lannefen.openframe.services.reporting.pdf.PdfTemplateConfigurator;

import java.util.Map;

import org.apache.log4j.xml.DOMConfigurator;

public class PdfTemplateConfiguratorImpl extends DOMConfigurator implements
		PdfTemplateConfigurator {

	
	/**
	 * Used when no template file is set.
	 */
	private String templateFile = "/es/lannefen/openframe/services/reporting/pdf/blank.pdf";
	
	/**
	 * Required: the service iterates it without a null check.
	 */
	private Map pdfFieldsConfiguratorMap;
	
	/**
	 * May be null, in which case no barcodes are drawn.
	 */
	private Map pdfBarcodeConfiguratorMap;
	
	public PdfTemplateConfiguratorImpl() {
		super();
	}

	
	
	/**
	 * Does nothing; all state comes from the setters.
	 */
	public void init() {
	}
	
	public String getTemplateFile() {
		return templateFile;
	}

	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}
	
	public Map getPdfFieldsConfiguratorMap() {
		return pdfFieldsConfiguratorMap;
	}

	public void setPdfFieldsConfiguratorMap(Map pdfFieldsConfigurator) {
		this.pdfFieldsConfiguratorMap = pdfFieldsConfigurator;
	}

	
	public Map getPdfBarcodeConfiguratorMap() {
		return pdfBarcodeConfiguratorMap;
	}

	public void setPdfBarcodeConfiguratorMap(Map pdfBarcodeConfigurator) {
		this.pdfBarcodeConfiguratorMap = pdfBarcodeConfigurator;
	}

	
}
