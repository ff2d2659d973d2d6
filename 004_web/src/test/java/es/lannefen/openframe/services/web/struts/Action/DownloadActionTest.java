/*
 * Tests the download action through an anonymous subclass whose getStreamInfo either throws the
 * given runtime exception or sends the given file or stream with a fixed content type, length and
 * file name. The tests check the response headers and body written by execute, how failures become
 * business exceptions, and the extension check and content-type lookup.
 */
package es.lannefen.openframe.services.web.struts.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.opentrends.openframe.services.exceptions.BusinessException;
import net.opentrends.openframe.services.exceptions.WrappedCheckedException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.FileCopyUtils;

public class DownloadActionTest {

	/** An application's download action: sends the file or stream given (or throws it). */
	private static DownloadAction action(final Object source) {
		// The two getObjectDescargaStreamInfo overloads take file then length, or stream then
		// name. Both get a length of 4, the byte count of each test's content.
		return new DownloadAction() {
			public StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
					HttpServletResponse response) {
				// A null source is only used by the extension test, which never calls execute.
				if (source instanceof RuntimeException) {
					throw (RuntimeException) source;
				} else if (source instanceof File) {
					return getObjectDescargaStreamInfo(getContentType("txt"), (File) source, 4, "nota.txt");
				}
				return getObjectDescargaStreamInfo(getContentType("pdf"), (InputStream) source, "informe.pdf", 4);
			}
		};
	}

	private static MockHttpServletResponse download(Object source) throws BusinessException {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A null form is passed, which the anonymous action ignores.
		action(source).execute(new ActionMapping(), null, new MockHttpServletRequest(), response);
		return response;
	}

	@Test
	public void streamOrFileIsSentAsAnAttachment() throws Exception {
		// The four bytes are sent as a pdf attachment under the action's file name, and the length
		// header carries the 4 given.
		MockHttpServletResponse response = download(new ByteArrayInputStream("%PDF".getBytes("ASCII")));
		assertEquals("application/pdf", response.getContentType());
		assertEquals("attachment; filename=informe.pdf", response.getHeader("Content-disposition"));
		assertEquals("4", response.getHeader("Content-length"));
		assertEquals("%PDF", response.getContentAsString());

		// The temporary file is removed when the JVM exits.
		File file = File.createTempFile("nota", ".txt");
		file.deleteOnExit();
		FileCopyUtils.copy("hola".getBytes("ASCII"), file);
		response = download(file);
		// The "txt" extension maps to text/plain.
		assertEquals("text/plain", response.getContentType());
		assertEquals("hola", response.getContentAsString());
	}

	@Test
	public void failuresBecomeBusinessExceptionsButWrappedOnesPassUnchanged() throws Exception {
		// A stream that fails on its first read makes the copy to the response fail with an
		// IOException.
		InputStream broken = new InputStream() {
			public int read() throws IOException {
				throw new IOException("disk");
			}
		};
		try {
			download(broken);
			fail();
		} catch (BusinessException e) {
			// The IOException becomes a business exception with the download error key as its
			// message and the IOException as its cause.
			assertEquals("download.error_descarregant", e.getMessage());
			assertTrue(e.getCause() instanceof IOException);
		}
		try {
			// A wrapped checked exception thrown by getStreamInfo must leave execute as it is, not
			// as a business exception.
			download(new WrappedCheckedException(new IOException()));
			fail();
		} catch (WrappedCheckedException expected) {
		}
	}

	@Test
	public void onlyKnownExtensionsArePermitted() throws Exception {
		DownloadAction action = action(null);
		// The check trims and ignores case, since " JPEG" passes. An unknown extension still gets
		// the generic download content type, but the permission check throws for it.
		assertTrue(action.extensionPermitida(" JPEG"));
		assertEquals("image/jpeg", action.getContentType("jpeg"));
		assertEquals("application/x-download", action.getContentType("exe"));
		try {
			action.extensionPermitida("exe");
			fail();
		} catch (BusinessException e) {
			assertEquals("download.extension_No_Permitida", e.getMessage());
		}
	}
}
