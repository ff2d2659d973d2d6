/*
 * Exports the same three-bean table to PDF several times and reads each result back with PDFBox to
 * check its pages and text. The provider is registered in the application context as a prototype
 * named pdf, with an i18n service that echoes keys and with a header image. export fetches the
 * provider for the current request, sets a paging criterion and builds the document in memory. A
 * second page on the same application checks that a new request's export holds only its own rows
 * and columns.
 */
package es.lannefen.openframe.services.web.vlh.tag.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;
import es.lannefen.openframe.services.web.vlh.tag.MockPage;
import es.lannefen.openframe.services.web.vlh.tag.support.event.PdfEndPageEvent;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.mlw.vlh.ValueList;
import net.opentrends.openframe.services.i18n.I18nService;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.core.io.FileSystemResource;

public class PdfDisplayProviderTest {

	private MockPage page = new MockPage();

	@Test
	public void eachExportHoldsItsOwnRowsWithoutHiddenColumns() throws Exception {
		MutablePropertyValues settings = new MutablePropertyValues();
		// Messages are their keys, so the column titles in the PDF read as the property names.
		settings.addPropertyValue("i18nService", new I18nService() {
			public Locale getCurrentLocale() {
				return null;
			}

			public String getMessage(String key) {
				return key;
			}
		});
		// A blank 8 by 8 PNG in a temporary file serves as the header image; an image object on
		// the first page shows it was drawn.
		File logo = File.createTempFile("logo", ".png");
		logo.deleteOnExit();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", logo);
		settings.addPropertyValue("headerImage", new FileSystemResource(logo));
		page.context().registerPrototype("pdf", PdfDisplayProvider.class, settings);
		// The hiddenColumns request parameter drops city from the export.
		page.req().addParameter("hiddenColumns", "city");
		// The table configuration still needs a provider under html, while the tables here name
		// the pdf one.
		page.configure(new HtmlDisplayProvider());
		page.table(page.root("pdf"), MockPage.beans());

		PDDocument pdf = export(PdfDisplayProvider.NONE);
		String text = new PDFTextStripper().getText(pdf);
		assertEquals(1, pdf.getNumberOfPages());
		assertTrue(text, text.contains("name amount") && text.contains("Alexander 10") && text.contains("Bob 2.5"));
		assertFalse(text.contains("city") || text.contains("Bcn"));
		assertTrue(pdf.getPage(0).getResources().getXObjectNames().iterator().hasNext());

		// The NROWS export below relies on this setting, so getInstance must return the same
		// provider for the request; one row per page gives three pages for three beans.
		PdfDisplayProvider.getInstance(page.req()).setNumberPerPage(1);
		assertEquals(3, export(PdfDisplayProvider.NROWS).getNumberOfPages());

		((ExtendedValueListInfo) ((ValueList) page.getRequest().getAttribute("list")).getValueListInfo())
				.setEntriesPerPage(Arrays.asList(new Integer[] { new Integer(2), new Integer(1) }));
		// With 2 and then 1 entries per page, field paging puts Alexander and Ann on page 1 and
		// Bob on page 2, which the stripper reads from page 2 on.
		pdf = export(PdfDisplayProvider.FIELDPAGING);
		PDFTextStripper stripper = new PDFTextStripper();
		stripper.setStartPage(2);
		assertEquals(2, pdf.getNumberOfPages());
		assertTrue(stripper.getText(pdf).contains("Bob"));

		// A new request to the same application, without the hiddenColumns parameter, so city is
		// exported again.
		page = new MockPage(page.getServletContext());
		page.table(page.root("pdf"), new Object[] { MockPage.bean("Zoe", new Integer(7), "Lle") });
		text = new PDFTextStripper().getText(export(PdfDisplayProvider.NONE));
		assertTrue(text, text.contains("name amount city") && text.contains("Zoe 7 Lle"));
		// name appears once, so no header or row from the earlier export is carried into this one.
		assertFalse(text.contains("Alexander") || text.indexOf("name") != text.lastIndexOf("name"));
	}

	private PDDocument export(String pagingCriteria) throws Exception {
		PdfDisplayProvider provider = PdfDisplayProvider.getInstance(page.req());
		provider.setPagingCriteria(pagingCriteria);
		// The document is written to memory and parsed back with PDFBox so that its text and page
		// count can be checked.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out).setPageEvent(new PdfEndPageEvent(provider.getHeaderImage()));
		document.open();
		provider.buildDocument(document, page.req());
		document.close();
		return PDDocument.load(out.toByteArray());
	}
}
