package block;

import lt.telrimex.aciu.features.block.BlockConfirmController;

/**
 * Injects the block / unblock / leave confirmation; called from BlockConfirmFragmentBase.inject at most once per
 * fragment.
 */
public interface BlockConfirmFragmentGenerated_GeneratedInjector {

  void injectBlockConfirmController(BlockConfirmController controller);
}
