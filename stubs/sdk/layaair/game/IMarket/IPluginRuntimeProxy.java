// Stand-in for the LayaAir engine (outside code that can't be had here): what the app hands
// the engine so that it can reach the app; the stand-in engine asks nothing of it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
