package com.fenmemex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Nothing is registered here; all effects come from the server-side tick.
 */
@Environment(EnvType.CLIENT)
public class FenmeMexModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Серверная логика выполняется на сервере,
        // а партиклы видны всем клиентам через рассылку с сервера.
    }
}
