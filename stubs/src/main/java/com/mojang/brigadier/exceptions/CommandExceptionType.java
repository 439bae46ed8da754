// Stand-in for Brigadier's CommandExceptionType (host not available here): marker for exception kinds.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
