// Stand-in for the platform's OpenLogger, which is not part of this source: only what the portal pages call.
package com.lansadex.openlog;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.lansadex.openfoundation.internationalization.XPResourceManager;

// Messages may hold {0}-style placeholders that the arguments fill (see XPResourceManager.FormatMessage).
public class OpenLogger
{
    private final Logger m_logger;

    OpenLogger(Logger logger)
    {
        m_logger = logger;
    }

    public boolean IsDebugEnabled()
    {
        return m_logger.isLoggable(Level.FINE);
    }

    public boolean IsWarnEnabled()
    {
        return m_logger.isLoggable(Level.WARNING);
    }

    public void Debug(String strMessage, Object... args)
    {
        Log(Level.FINE, null, strMessage, args);
    }

    public void Debug(Throwable e, String strMessage, Object... args)
    {
        Log(Level.FINE, e, strMessage, args);
    }

    public void Info(String strMessage, Object... args)
    {
        Log(Level.INFO, null, strMessage, args);
    }

    public void Info(Throwable e, String strMessage, Object... args)
    {
        Log(Level.INFO, e, strMessage, args);
    }

    public void Warn(String strMessage, Object... args)
    {
        Log(Level.WARNING, null, strMessage, args);
    }

    public void Warn(Throwable e, String strMessage, Object... args)
    {
        Log(Level.WARNING, e, strMessage, args);
    }

    public void Error(String strMessage, Object... args)
    {
        Log(Level.SEVERE, null, strMessage, args);
    }

    public void Error(Throwable e, String strMessage, Object... args)
    {
        Log(Level.SEVERE, e, strMessage, args);
    }

    public void FunctionBegin(String strFunction)
    {
        Log(Level.FINER, null, "Begin " + strFunction);
    }

    public void FunctionEnd(String strFunction)
    {
        Log(Level.FINER, null, "End " + strFunction);
    }

    private void Log(Level level, Throwable e, String strMessage, Object... args)
    {
        if (!m_logger.isLoggable(level))
        {
            return;
        }
        String strText = (null == args || 0 == args.length) ? strMessage : XPResourceManager.FormatMessage(strMessage, args);
        m_logger.logp(level, m_logger.getName(), "", strText, e);
    }
}
