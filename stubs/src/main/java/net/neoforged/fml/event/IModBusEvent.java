// Stand-in for FML's IModBusEvent (host not available here): marks events that belong on the mod bus only.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
