/*
 * Runs Verify4AXmlParse.main with standard output captured as UTF-8, restores System.out in
 * finally even if main throws, echoes what was printed, and checks that it holds the parsed
 * result, codes and ids.
 */
package com.lx100.tts.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Verify4AXmlParseTest {

	@Test
	public void mainPrintsTheFieldsParsedFromItsSample() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Verify4AXmlParse.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Decoded with the same charset it was written in, so the Chinese values compare as
		// expected.
		String text = printed.toString("UTF-8");
		out.print(text);
		assertTrue(text, text.contains("result=true/false "));
		assertTrue(text, text.contains("resultCode=响应结果编码"));
		assertTrue(text, text.contains("rspDesc=响应结果描述"));
		assertTrue(text, text.contains("bossId=10000612"));
		assertTrue(text, text.contains("orgId=0851"));
		assertTrue(text, text.contains("appCode=119002"));
	}
}
