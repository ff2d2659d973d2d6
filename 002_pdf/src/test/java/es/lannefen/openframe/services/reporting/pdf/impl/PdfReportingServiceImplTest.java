/*
 * Builds a reporting service with one template "t" that holds a text field and one barcode per
 * symbology, generates PDFs into byte streams and reads them back with PDFBox into a compact
 * string for the tests to match. That string lists, for each page, the count of XObjects and then
 * each text run with its rounded position, and it ends with the page index of each bookmark.
 * Errors are checked by the suffix of their message key, their first argument and whether they
 * have a cause.
 */
package es.lannefen.openframe.services.reporting.pdf.impl;

import static org.junit.Assert.*;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import es.lannefen.openframe.services.reporting.pdf.PdfBarcodeConfigurator;
import es.lannefen.openframe.services.reporting.pdf.exception.PdfReportingServiceException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Test;

public class PdfReportingServiceImplTest {

	/**
	 * Paired by index with CODES, so each symbology's barcode takes the code at the same index as
	 * its default value.
	 */
	static final String[] SYMBOLOGIES = { PdfBarcodeConfigurator.EAN, PdfBarcodeConfigurator.POSTNET, PdfBarcodeConfigurator.CODE128,
			PdfBarcodeConfigurator.CODE39, PdfBarcodeConfigurator.PDF417 };
	static final String[] CODES = { "4006381333931", "12345", "Ab1", "AB1", "pdf" };

	/** Template "t": field "name" at (100, 700) and one barcode of each symbology, keyed by symbology. */
	static PdfReportingServiceImpl service(String templateFile, String font) {
		PdfFieldConfiguratorImpl field = new PdfFieldConfiguratorImpl();
		field.setPosX(100);
		field.setPosY(700);
		field.setFontFamily(font);
		field.setColor("FF0000");
		field.setSize(12);
		field.setValue("Default");
		Map barcodes = new HashMap();
		for (int i = 0; i < CODES.length; i++) {
			PdfBarcodeConfiguratorImpl b = new PdfBarcodeConfiguratorImpl();
			b.setPosX(50);
			// Barcodes stack 80 units apart from y 50: 50, 130, 210, 290 and 370.
			b.setPosY(80 * i + 50);
			b.setWidth(200);
			b.setHeight(40);
			b.setSymbology(SYMBOLOGIES[i]);
			b.setValue(CODES[i]);
			// Keyed by symbology, so a caller's map entry under a symbology constant replaces that
			// barcode's default code.
			barcodes.put(SYMBOLOGIES[i], b);
		}
		PdfTemplateConfiguratorImpl template = new PdfTemplateConfiguratorImpl();
		if (templateFile != null)
			template.setTemplateFile(templateFile);
		template.setPdfFieldsConfiguratorMap(Collections.singletonMap("name", field));
		template.setPdfBarcodeConfiguratorMap(barcodes);
		PdfReportingServiceImpl service = new PdfReportingServiceImpl();
		service.setPdfTemplatesConfiguratorMap(Collections.singletonMap("t", template));
		return service;
	}

	/** Per page "|xobjects", then each text run "text@x,y" (from the top left), then "#page" per bookmark. */
	static String read(ByteArrayOutputStream pdf) throws IOException {
		final StringBuilder sb = new StringBuilder();
		PDDocument doc = PDDocument.load(pdf.toByteArray());
		try {
			new PDFTextStripper() {
				protected void startPage(PDPage page) {
					// getXObjectNames returns an Iterable, so it is cast to Collection to count
					// the image and barcode objects on the page.
					sb.append('|').append(((java.util.Collection) page.getResources().getXObjectNames()).size());
				}
				protected void writeString(String text, List<TextPosition> tp) {
					// Only the first glyph's position is kept, and y counts from the top, so the
					// field at PDF y 700 on an 842-high page reads as 142.
					sb.append(' ').append(text).append('@').append(Math.round(tp.get(0).getX())).append(',').append(Math.round(tp.get(0).getY()));
				}
			}.getText(doc);
			PDDocumentOutline outline = doc.getDocumentCatalog().getDocumentOutline();
			if (outline != null)
				for (PDOutlineItem item : outline.children())
					sb.append(" #").append(doc.getPages().indexOf(item.findDestinationPage(doc)));
			return sb.toString();
		} finally {
			doc.close();
		}
	}

	static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 2x2 image is enough to add one image XObject to the page.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void fillsOneTemplate() throws Exception {
		PdfReportingServiceImpl service = service(null, "Helvetica");
		Map fields = new HashMap();
		fields.put("name", "Hello");
		fields.put(PdfBarcodeConfigurator.EAN, "5901234123457");
		// five barcodes and the image; the EAN text shows the caller's code
		assertTrue(read(service.generatePdf("t", fields, png())).startsWith("|6 Hello@100,142 5@50,790 9@"));
		// Offsets 10 and -20 move the field to x 110 and y 680, which reads as 842 - 680 = 162;
		// without an image the page holds only the five barcodes, and the EAN text starts with the
		// 4 of the default code.
		assertTrue(read(service.generatePdf("t", new HashMap(), 10, -20, null)).startsWith("|5 Default@110,162 4@50,790 0@"));
	}

	@Test
	public void fillsManyCopiesIntoOneDocument() throws Exception {
		// A one-chapter iText PDF serves as the template file, so each filled copy also carries
		// the chapter title and its bookmark.
		File marked = File.createTempFile("marked", ".pdf");
		marked.deleteOnExit();
		Document d = new Document();
		PdfWriter.getInstance(d, new FileOutputStream(marked));
		d.open();
		d.add(new Chapter("C", 1));
		d.close();
		// Two field maps give two filled copies, one page each, in a single document.
		List maps = Arrays.asList(new Map[] { Collections.singletonMap("name", "A"), Collections.singletonMap("name", "B") });
		String read = read(service(marked.getPath(), "Helvetica").generatePdf("t", maps, Collections.singletonList(png())));
		// Only the first page shows six XObjects, matching the single image in the list; the
		// chapter title stays at 36,54 on both pages, and the bookmarks point at pages 0 and 1.
		assertTrue(read, read.matches("\\|6 1. C@36,54 A@100,142 .*\\|5 1. C@36,54 B@100,142 .* #0 #1"));
	}

	@Test
	public void errorsCarryKeyAndArguments() throws Exception {
		// An unknown template name and an unknown font name are each reported with that name as
		// the argument.
		assertError(service(null, "Helvetica"), "none", Collections.EMPTY_MAP, "templateNotDefined", "none");
		assertError(service(null, "NoSuchFont"), "t", Collections.EMPTY_MAP, "fontFamilyNotFound", "NoSuchFont");
		// The caller's "a" for CODE39 is the rejected code, and the exception carries it as its
		// first argument.
		assertError(service(null, "Helvetica"), "t", Collections.singletonMap(PdfBarcodeConfigurator.CODE39, "a"), "barcodeerror", "a");
	}

	private void assertError(PdfReportingServiceImpl service, String template, Map fields, String key, String arg) throws Exception {
		try {
			service.generatePdf(template, fields, null);
			fail();
		} catch (PdfReportingServiceException e) {
			assertTrue(e.getExceptionDetails().getMessageKey().endsWith(".exception." + key));
			assertEquals(arg, e.getExceptionDetails().getArgs()[0]);
			// only a rejected code has a cause
			assertEquals(key.equals("barcodeerror"), e.getCause() != null);
		}
	}
}
