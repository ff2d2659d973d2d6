/*
 * Fills named PDF templates with caller values and returns the finished PDF bytes in memory. A
 * template is looked up by name in the configurator map. Each key of a field map is matched
 * against that template's configured text fields and barcodes, and the caller's value replaces the
 * configured default. The single-map forms fill one copy. The list forms fill one copy per map and
 * join all their pages into one document, pairing the n-th map with the n-th image when one
 * exists. The position variants add an offset to every text field before drawing it.
 */
package es.lannefen.openframe.services.reporting.pdf;

import com.lowagie.text.DocumentException;

import es.lannefen.openframe.services.reporting.pdf.exception.PdfReportingServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.opentrends.openframe.services.logging.LoggingService;

/**
 * This Interface must provide methods for generating PDF files.
 * Generated PDF can be based on diferent template PDF files, depending on the configuration.
 *
 */
public interface PdfReportingService {
	
	/**
	 * May be null; the implementation then rethrows PDF and I/O errors without logging them.
	 */
	public LoggingService getLogService();
	
	public void setLogService(LoggingService logService);
	
	/**
	 * Maps a template name to its PdfTemplateConfigurator. An unknown name makes generation fail
	 * with a templateNotDefined exception.
	 */
	public Map getPdfTemplatesConfiguratorMap();
	
	/**
	 * Must be set before any generatePdf call, because the lookup dereferences this map without
	 * checking it.
	 */
	public void setPdfTemplatesConfiguratorMap(Map pdfTemplatesConfigurator);
	
	/**
	 * Generate PDF file from template linked to pTemplateName.
	 * 
	 * The fields of this file are passed in pfields. The keys of the fields map corresponds
	 * with the configuration fields of the template.
	 * 
	 * @param pTemplateName
	 * @param pFields
	 * @return
	 * @throws PdfReportingServiceException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, Map pFields, byte[] image) throws 
	PdfReportingServiceException, IOException, DocumentException;
	
	/**
	 * Generate PDF file from template linked to pTemplateName.
	 * 
	 * The fields of this file are passed in pfields. The keys of the fields map corresponds
	 * with the configuration fields of the template.
	 * 
	 * @param pTemplateName
	 * @param pFields
	 * @param posx
	 * @param posy
	 * @return
	 * @throws PdfReportingServiceException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, Map pFields, float posx, float posy, byte[] image) throws 
		PdfReportingServiceException, IOException, DocumentException;

	/**
	 * Generate PDF file from template linked to pTemplateName.
	 * 
	 * Allow to generate a PDF file with fields context an image for each page PDF of the
	 * template.
	 * 
	 * @param pTemplateName
	 * @param aList
	 * @param images
	 * @return
	 * @throws PdfReportingServiceException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, List aList, List images) throws
		PdfReportingServiceException, IOException, DocumentException;
	
	/**
	 * Generate PDF file from template linked to pTemplateName.
	 * 
	 * Allow to generate a PDF file with fields context an image for each page PDF of the
	 * template.
	 *
	 * @param pTemplateName
	 * @param aList
	 * @param posx
	 * @param posy
	 * @param images
	 * @return
	 * @throws PdfReportingServiceException
	 * @throws IOException
	 * @throws DocumentException
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, List aList, float posx, float posy, List images) throws
		PdfReportingServiceException, IOException, DocumentException;
}
