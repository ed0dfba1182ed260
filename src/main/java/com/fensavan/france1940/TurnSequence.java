/*
 * Lists the turn phases in play order, Axis then Allied. The HEX_SELECTED phases are set by
 * Movement once a destination hex is clicked for the selected unit.
 */
package com.fensavan.france1940;

public enum TurnSequence {
							START,
							AXIS_REPLACEMENTS,
							AXIS_MOVEMENT, 
							AXIS_MOVEMENT_HEX_SELECTED,
							AXIS_COMBAT_SELECT_ATTACKS,
							AXIS_COMBAT_RESOLVE_ATTACKS,
							AXIS_ADVANCE_AFTER_ATTACK,
							AXIS_PANZER_MOVEMENT,
							AXIS_PANZER_MOVEMENT_HEX_SELECTED, 
							ALLIED_REPLACEMENTS,
							ALLIED_MOVEMENT, 
							ALLIED_MOVEMENT_HEX_SELECTED,
							ALLIED_COMBAT_SELECT_ATTACKS,
							ALLIED_COMBAT_RESOLVE_ATTACKS,
							ALLIED_ADVANCE_AFTER_ATTACK,
							ALLIED_PANZER_MOVEMENT,
							ALLIED_PANZER_MOVEMENT_HEX_SELECTED
	}
