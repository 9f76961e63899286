/*
 * MainCanvas implements it, and ChatManager.refresh passes its polled answers to it.
 */
package com.quavovia.Roshan;

import unnamed.ImRecord;

/**
 * Takes the records that GatewayConnection reads, and the errors met while handling them.
 */
public interface PacketHandler {

	public void handleRecords(ImRecord[] records);

	public void showError(String message);
}
