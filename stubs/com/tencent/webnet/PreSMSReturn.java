/*
 * Stand-in for the SMS billing SDK, which can't be had here: the answer of a billing text query.
 */
package com.tencent.webnet;

public class PreSMSReturn {

	public boolean m_bSuccess;

	public String m_contents;
}
