/*
 * Gives the reporting service one template's PDF file and its field and barcode configurators,
 * each keyed by the name that callers use in their value maps.
 */
package es.lannefen.openframe.services.reporting.pdf;

import java.util.Map;

public interface PdfTemplateConfigurator {

	public void init();
	
	public void setTemplateFile(String templateFile);
	
	public String getTemplateFile();
	
	public Map getPdfFieldsConfiguratorMap();
	
	public void setPdfFieldsConfiguratorMap(Map pdfFieldsConfigurator);
	
	public Map getPdfBarcodeConfiguratorMap();
	
	public void setPdfBarcodeConfiguratorMap(Map pdfBarcodeConfigurator);
}
