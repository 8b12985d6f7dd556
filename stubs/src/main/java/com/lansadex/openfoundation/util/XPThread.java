// Stand-in for the platform's XPThread, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPThread
{
    private final Thread m_thread;

    public XPThread(IXPRunnable runnable)
    {
        m_thread = new Thread(runnable);
    }

    // A background thread does not keep the program running.
    public void SetBackground(boolean bBackground)
    {
        m_thread.setDaemon(bBackground);
    }

    public void Start()
    {
        m_thread.start();
    }
}
