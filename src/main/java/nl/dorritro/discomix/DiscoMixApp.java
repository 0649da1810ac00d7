/*
 * Configures the shared MixApp for the disco variant. Each override returns a constant: two data
 * server addresses, a domain key, a privacy policy address and a search term.
 */
package nl.dorritro.discomix;

import nl.dorritro.mix.MixApp;

public class DiscoMixApp extends MixApp
{
    @Override
    public String[] getServers()
    {
        return new String[]{"https://server2.mixapp.example/data", "https://server5.mixapp.example/data"};
    }

    @Override
    public String getDomain()
    {
        return "discomix";
    }

    @Override
    protected String getPrivacyPolicyUrl()
    {
        return "https://www.mixapp.example/discomix/privacy-policy.html";
    }

    @Override
    public String getSearchName()
    {
        return "disco";
    }
}
