// Stand-in for the platform's webhook provider SPI: a plug-in registers the webhooks it wants fired.
package com.atlassian.webhooks.spi;

public interface WebHookProvider {
    void provide(WebHookRegistrar registrar);
}
