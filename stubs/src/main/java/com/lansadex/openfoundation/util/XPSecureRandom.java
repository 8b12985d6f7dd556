// Stand-in for the platform's XPSecureRandom, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.security.SecureRandom;

public class XPSecureRandom
{
    private final SecureRandom m_random = new SecureRandom();

    public int NextInt()
    {
        return m_random.nextInt();
    }
}
