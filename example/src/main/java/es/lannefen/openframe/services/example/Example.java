/*
 * The library's example: checks a NIF with the validators, then fills the shipped blank template
 * with it (text and a Code 128 barcode) and writes the PDF.
 * Arguments: the PDF file to write, the NIF.
 */
package es.lannefen.openframe.services.example;

import es.lannefen.openframe.services.reporting.pdf.PdfBarcodeConfigurator;
import es.lannefen.openframe.services.reporting.pdf.impl.PdfBarcodeConfiguratorImpl;
import es.lannefen.openframe.services.reporting.pdf.impl.PdfFieldConfiguratorImpl;
import es.lannefen.openframe.services.reporting.pdf.impl.PdfReportingServiceImpl;
import es.lannefen.openframe.services.reporting.pdf.impl.PdfTemplateConfiguratorImpl;
import es.lannefen.openframe.services.validation.util.validators.NIFValidator;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Example {

	public static void main(String[] args) throws Exception {
		String file = args[0];
		String nif = args[1];
		String checked = "NIF " + nif + (NIFValidator.validar_nif(nif) ? " is valid" : " is NOT valid");
		System.out.println(checked);

		PdfFieldConfiguratorImpl text = new PdfFieldConfiguratorImpl();
		text.setPosX(72);
		text.setPosY(770);
		text.setFontFamily("Helvetica");
		text.setColor("000000");
		text.setSize(14);
		PdfBarcodeConfiguratorImpl barcode = new PdfBarcodeConfiguratorImpl();
		barcode.setPosX(72);
		barcode.setPosY(700);
		barcode.setHeight(40);
		barcode.setSymbology(PdfBarcodeConfigurator.CODE128);
		// no template file set: the shipped blank.pdf
		PdfTemplateConfiguratorImpl template = new PdfTemplateConfiguratorImpl();
		template.setPdfFieldsConfiguratorMap(Collections.singletonMap("text", text));
		template.setPdfBarcodeConfiguratorMap(Collections.singletonMap("code", barcode));
		PdfReportingServiceImpl service = new PdfReportingServiceImpl();
		service.setPdfTemplatesConfiguratorMap(Collections.singletonMap("nif", template));

		Map fields = new HashMap();
		fields.put("text", checked);
		fields.put("code", nif);
		OutputStream out = new FileOutputStream(file);
		try {
			service.generatePdf("nif", fields, null).writeTo(out);
		} finally {
			out.close();
		}
		System.out.println("Wrote " + file);
	}
}
