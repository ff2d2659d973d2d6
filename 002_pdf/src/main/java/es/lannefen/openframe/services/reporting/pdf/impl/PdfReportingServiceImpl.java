/*
 * Fills PDF templates in memory. For one field map, a PdfStamper draws every configured text field
 * onto page 1, then every barcode, then an optional image, so later items overlay earlier ones.
 * The list variants run that single-map path once per map and then concatenate all the resulting
 * pages with PdfCopy, merging bookmarks and form fields. The template map must be injected before
 * generating, and the logger is optional. Image placement is instance state shared by every call,
 * set through the image setters.
 */
package es.lannefen.openframe.services.reporting.pdf.impl;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BarcodePDF417;
import com.lowagie.text.pdf.BarcodePostnet;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PRAcroForm;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.SimpleBookmark;

import es.lannefen.openframe.services.reporting.pdf.PdfBarcodeConfigurator;
import es.lannefen.openframe.services.reporting.pdf.PdfFieldConfigurator;
import es.lannefen.openframe.services.reporting.pdf.PdfReportingService;
import es.lannefen.openframe.services.reporting.pdf.PdfTemplateConfigurator;
import es.lannefen.openframe.services.reporting.pdf.exception.PdfReportingServiceException;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.opentrends.openframe.services.exceptions.ExceptionDetails;
import net.opentrends.openframe.services.exceptions.Layer;
import net.opentrends.openframe.services.exceptions.Subsystem;
import net.opentrends.openframe.services.logging.LoggingService;

public class PdfReportingServiceImpl implements PdfReportingService {

	/**
	 * When null, errors are rethrown without being logged.
	 */
	private LoggingService logService = null;
	
	/**
	 * Values must be PdfTemplateConfigurator instances, keyed by the names that callers pass as
	 * pTemplateName.
	 */
	private Map pdfTemplatesConfiguratorMap;
	
	/**
	 * The image box is given in page units from the lower-left corner. With the defaults, the
	 * image is stretched to 340 by 500 and spans x 220 to 560 and y 170 to 670, whatever its own
	 * aspect ratio.
	 */
	private int imageX = 220;
	
	private int imageY = 170;
	
	private int imageW = 340;
	
	private int imageH = 500;
	
	
	public PdfReportingServiceImpl() {
		super();
	}

	public LoggingService getLogService() {
		return logService;
	}

	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}
	
	public Map getPdfTemplatesConfiguratorMap() {
		return pdfTemplatesConfiguratorMap;
	}

	public void setPdfTemplatesConfiguratorMap(Map pdfTemplatesConfigurator) {
		this.pdfTemplatesConfiguratorMap = pdfTemplatesConfigurator;
	}

	
	/**
	 * Delegates with a zero offset, so fields are drawn exactly where they are configured.
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, Map pFields, byte[] image) throws 
		PdfReportingServiceException, IOException, DocumentException {
		float posXini = 0;
		float posYini = 0;
		return generatePdf(pTemplateName, pFields, posXini, posYini, image);
	}	
	
	/**
	 * The offsets shift text fields only; barcodes and the image keep their absolute positions.
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, Map pFields, float posXini, float posYini, byte[] image) throws 
	PdfReportingServiceException, IOException, DocumentException {
        ByteArrayOutputStream newPDF = new ByteArrayOutputStream();
		// A name with no entry yields null, which leads to the templateNotDefined branch below.
		PdfTemplateConfigurator template = (PdfTemplateConfigurator) pdfTemplatesConfiguratorMap.get(pTemplateName);
		if (template != null) {
			try {
		        PdfReader pdfFile = 
		        		new PdfReader(template.getTemplateFile());
		        // Preparo el template que se va a rellenar.
		        PdfStamper stamper = new PdfStamper(pdfFile, newPDF);

		        PdfContentByte over = null;
		        BaseFont bf = null;
		        String tmpField = null;
		        // Primero todos los campos.
		        Iterator tmpIt = template.getPdfFieldsConfiguratorMap().keySet().iterator();
		        while (tmpIt.hasNext()) {
		        	String tmpNameField = (String)tmpIt.next();
		        	PdfFieldConfigurator templateField = (PdfFieldConfigurator) template.getPdfFieldsConfiguratorMap().get(tmpNameField);
		        	String tmpValueField = templateField.getValue();
		        	// Values in pFields must be Strings, because the cast fails for any other
		        	// type.
		        	tmpField = (String)pFields.get(tmpNameField);
		        	if (tmpField != null)
		        		tmpValueField = tmpField;
		
		        	// Capa superior
		        	over = stamper.getOverContent(1);
		            // Input fields.
		        	try {
			            // The font is loaded with Cp1252 encoding and embedded in the output. Any
			            // failure becomes fontFamilyNotFound, with the font, field and template
			            // names as arguments.
			            bf = BaseFont.createFont(templateField.getFontFamily(),"Cp1252", true);
		        	} catch(Exception de) {
		        		String[] args = {templateField.getFontFamily(), tmpNameField, pTemplateName};
		        		ExceptionDetails exDetails = new ExceptionDetails (
		        				"es.lannefen.openframe.services.reporting.pdf.exception.fontFamilyNotFound", 
		        				args,
		        				Layer.SERVICES,
		        				Subsystem.REPORTING_SERVICES);
		        		exDetails.setProperties(new Properties());
		        		throw new PdfReportingServiceException(exDetails);
		        	}
		            over.beginText();
		            // The colour is parsed as hexadecimal RGB, so "FF0000" gives 0xFF0000, which
		            // is red. A non-hex string throws NumberFormatException, which is not
		            // converted.
		            over.setColorFill(new Color(Integer.parseInt(templateField.getColor(),16)));
		            over.setFontAndSize(bf, templateField.getSize());
		            // For example, a field configured at (100, 700) with an offset of (10, -20) is
		            // drawn at (110, 680).
		            over.setTextMatrix(posXini + templateField.getPosX(), posYini + templateField.getPosY());
		            over.newlineShowText(tmpValueField);
		            over.endText();
		        }
		        // Despues todos los barcode
		        if (template.getPdfBarcodeConfiguratorMap() != null) {
			        tmpIt = template.getPdfBarcodeConfiguratorMap().keySet().iterator();
			        while (tmpIt.hasNext()) {
			        	String tmpNameField = (String)tmpIt.next();
			        	PdfBarcodeConfigurator templateBarcode = (PdfBarcodeConfigurator) template.getPdfBarcodeConfiguratorMap().get(tmpNameField);
			        	String tmpValueField = templateBarcode.getValue();
			        	tmpField = (String)pFields.get(tmpNameField);
			        	if (tmpField != null)
			        		tmpValueField = tmpField;
			
			        	// Capa superior
			        	over = stamper.getOverContent(1); 
			            // A barcode's value comes from pFields under the same key, falling back to
			            // the configured value.
			            this.addBarcode(over, templateBarcode, tmpValueField);
			        }
		        }
		        // Drawn last, so the image covers any text or barcode that overlaps its box.
		        if (image != null) {
		        	over = stamper.getOverContent(1);
		        	over.addImage(Image.getInstance(image), imageW, 0, 0, imageH, imageX, imageY);
		        }	        
		        // Closing the stamper is what writes the finished PDF into newPDF, so it must come
		        // before the bytes are used.
		        stamper.close();
		        newPDF.flush();
		        newPDF.close();
			} catch (DocumentException de) {
				if (logService != null)
					logService.getLog(getClass()).error(de);
				throw de;
			} catch (IOException ioe) {
				if (logService != null)
					logService.getLog(getClass()).error(ioe);
				throw ioe;
			} 

		} else {
			String[] args = {pTemplateName};
			ExceptionDetails exDetails = new ExceptionDetails (
					"es.lannefen.openframe.services.reporting.pdf.exception.templateNotDefined", 
					args,
					Layer.SERVICES,
					Subsystem.REPORTING_SERVICES);
			exDetails.setProperties(new Properties());
			throw new PdfReportingServiceException(exDetails);
		}
		// Callers read the result with toByteArray.
		return newPDF;
	}
	
	/**
	 * Draws one barcode at its configured absolute position. A symbology matching none of the
	 * constants, or a null one, draws nothing and gives no error. Any exception, including a code
	 * the symbology rejects, is wrapped as barcodeerror with the value and symbology as arguments
	 * and the original as cause.
	 */
	private void addBarcode(PdfContentByte cb, PdfBarcodeConfigurator barConfig, String value) {
		String symbology = barConfig.getSymbology();
		float x1 = barConfig.getPosX();
		float y1 = barConfig.getPosY();
		float h = barConfig.getHeight();
		float w = barConfig.getWidth();
		
		try {
			// The EAN and POSTNET barcodes keep the library's default size, so the configured
			// width and height are ignored for them.
			if (PdfBarcodeConfigurator.EAN.equals(symbology)) {
				//adds the barcode
				BarcodeEAN eanBCD = new BarcodeEAN();
				// adds the barcode field
				eanBCD.setCode(value);
		        Image imageEAN = eanBCD.createImageWithBarcode(cb, null, null);
				imageEAN.setAbsolutePosition(x1, y1);
		        cb.addImage(imageEAN);
			} else if (PdfBarcodeConfigurator.POSTNET.equals(symbology)) {
				//adds the barcode
				BarcodePostnet postNetBCD = new BarcodePostnet();
				// adds the barcode field
				postNetBCD.setCode(value);
		        Image imagePostnet = postNetBCD.createImageWithBarcode(cb, null, null);
				imagePostnet.setAbsolutePosition(x1, y1);
		        cb.addImage(imagePostnet);
			} else if (PdfBarcodeConfigurator.CODE128.equals(symbology)) {
				//adds the barcode
				Barcode128 code128BCD = new Barcode128();
				// adds the barcode field
				code128BCD.setCode(value);
		        // Setting a null font removes the human-readable text under the bars. The height
		        // is truncated to an int, so 25.7 becomes 25, and the width is ignored.
		        code128BCD.setFont(null);
		        code128BCD.setBarHeight((int)h);
		        Image imageCode128 = code128BCD.createImageWithBarcode(cb, null, null);
		        imageCode128.setAbsolutePosition(x1, y1);
		        cb.addImage(imageCode128);
			} else if (PdfBarcodeConfigurator.CODE39.equals(symbology)) {
				//adds the barcode
				Barcode39 code39BCD = new Barcode39();
				// adds the barcode field
				code39BCD.setCode(value);
				// This follows the same rules as Code 128: no text line, a truncated bar height
				// and the width ignored.
				code39BCD.setFont(null);
				code39BCD.setBarHeight((int)h);
				Image imageCode39 = code39BCD.createImageWithBarcode(cb, null, null);
				imageCode39.setAbsolutePosition(x1, y1);
				cb.addImage(imageCode39);
			} else if (PdfBarcodeConfigurator.PDF417.equals(symbology)) {
				// PDF417 is the only symbology that uses both dimensions: the image is scaled to
				// exactly w by h, for example 200 by 50, even if this distorts it.
				BarcodePDF417 pdf417BCD = new BarcodePDF417();
				// adds the barcode field
				pdf417BCD.setText(value);
				Image imagePDF417 = pdf417BCD.getImage();
				imagePDF417.scaleAbsolute(w, h);
				imagePDF417.setAbsolutePosition(x1, y1);
				cb.addImage(imagePDF417);
			}
		} catch (Exception e) {
    		String[] args = {value, barConfig.getSymbology()};
    		ExceptionDetails exDetails = new ExceptionDetails (
    				"es.lannefen.canigo.services.reporting.pdf.exception.barcodeerror", 
    				args,
    				Layer.SERVICES,
    				Subsystem.REPORTING_SERVICES);
    		exDetails.setProperties(new Properties());
    		throw new PdfReportingServiceException(e, exDetails);
		}
	}
	
	/**
	 * Delegates with a zero offset for every copy.
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, List aList, List images) throws 
		PdfReportingServiceException, IOException, DocumentException {
		float posXini = 0;
		float posYini = 0;
		return generatePdf(pTemplateName, aList, posXini, posYini, images);
	}
	
	/**
	 * Each map in aList produces one filled copy of the template, and the copies are appended in
	 * list order. The list must contain at least one map, because the output document is only
	 * created from the first copy.
	 */
	public ByteArrayOutputStream generatePdf(String pTemplateName, List aList, 
											 float posXini, float posYini, List images) throws 
												 PdfReportingServiceException, IOException, DocumentException {
	    int pageOffset = 0;
	    ArrayList master = new ArrayList();
	    int f = 0;
	    ByteArrayOutputStream newPDF = new ByteArrayOutputStream();
	    Document document = null;
	    PdfCopy writer = null;
	    Iterator it = aList.iterator();
	    int index = 0;
	    while (it.hasNext()) { 
	        Map pFields = (Map)it.next();
	        byte[] image = null;
	        // Map i gets images[i] when the list is long enough; otherwise that copy has no image.
	        // A null entry also means no image.
	        if (images != null && images.size() > index)
	        	image = (byte[]) images.get(index++);
	        ByteArrayOutputStream baos = generatePdf(pTemplateName,pFields, posXini, posYini,image);
	        // we create a reader for a certain document
	        PdfReader reader = new PdfReader(baos.toByteArray());
	        // Named destinations are turned into explicit page references before the pages are
	        // copied.
	        reader.consolidateNamedDestinations();
	        // we retrieve the total number of pages
	        int n = reader.getNumberOfPages();
	        List bookmarks = SimpleBookmark.getBookmark(reader);
	        if (bookmarks != null) {
	            // Bookmarks are shifted by the number of pages already copied. For example, in the
	            // third copy of a 2-page template the offset is 4, so a bookmark to page 1 points
	            // to page 5.
	            if (pageOffset != 0) SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);   
	            master.addAll(bookmarks);
	        }
	        pageOffset += n; 
	        // Only the first copy creates the Document and PdfCopy, so the page size of the first
	        // page of the first copy applies to the whole output.
	        if (f == 0) {
	            // step 1: creation of a document-object
	            document = new Document(reader.getPageSizeWithRotation(1));
	            // step 2: we create a writer that listens to the document
	            writer = new PdfCopy(document, newPDF);
	            // step 3: we open the document
	            document.open();
	        }
	        // step 4: we add content
	        PdfImportedPage page;
	        int i = 0;
	        // Pages are numbered from 1, so i is incremented before the import and runs from 1 to
	        // n.
	        while (i < n) { 
	            i++;
	            page = writer.getImportedPage(reader, i);
	            writer.addPage(page);
	        }
	        PRAcroForm form = reader.getAcroForm();
	        // Each copy's form fields are merged in when the copy has a form.
	        if (form != null) {
	            writer.copyAcroForm(reader);
	        }
	        f++;
	    }
	    // Outlines are written only when some copy had bookmarks.
	    if (!master.isEmpty()) writer.setOutlines(master);
	    // step 5: we close the document
	    document.close();
	    return newPDF;
	}	

	/**
	 * The image settings are read by every later generation call on this instance, including the
	 * calls the list variants make for each map.
	 */
	public int getImageH() {
		return imageH;
	}

	public void setImageH(int imageH) {
		this.imageH = imageH;
	}

	public int getImageW() {
		return imageW;
	}

	public void setImageW(int imageW) {
		this.imageW = imageW;
	}

	public int getImageX() {
		return imageX;
	}

	public void setImageX(int imageX) {
		this.imageX = imageX;
	}

	public int getImageY() {
		return imageY;
	}

	public void setImageY(int imageY) {
		this.imageY = imageY;
	}
	
	
}
