package com.lansadex.portalpages.common.areyousure;

/**
 * This is a wrapper class for a message used in the Are You Sure portal page.
 */
public class AYSMessage {
	// Message type constants
	public static final int			AYSTYPE_TOPLEVEL = 0;
	/**
	 * Message type codes. The message view renders only these five, grouping messages by type, so
	 * any other value is never displayed.
	 */
	public static final int			AYSTYPE_ACTION = 1;
	public static final int			AYSTYPE_WARNING = 2;
	public static final int			AYSTYPE_RECOMMENDATION = 3;
	public static final int			AYSTYPE_ERROR = 4;

	public String							m_strMessage = "";
	/**
	 * Messages are HTML-encoded by default. The two-argument constructor keeps this default.
	 */
	public boolean 						m_bHTMLEncode = true;
	public int 							m_nMessageType = AYSTYPE_TOPLEVEL;

	/**
	 * Main constructor
	 * 
	 * @param strMessage - String - The message to display
	 * @param nMessageType - Int - The type of message to this is.
	 */
	public AYSMessage(String strMessage, int nMessageType){
		m_strMessage = strMessage;
		m_nMessageType = nMessageType;
	}
	
	/**
	 * Constructor
	 * 
	 * @param strMessage - String - The message to display
	 * @param nMessageType - Int - The type of message to this is.
	 * @param bHTMLEncode - boolean - Whether to HTML encode the message when it is shown (Defaults to true)
	 */
	public AYSMessage(String strMessage, int nMessageType, boolean bHTMLEncode){
		m_strMessage = strMessage;
		m_nMessageType = nMessageType;
		m_bHTMLEncode = bHTMLEncode;
	}

	
}
