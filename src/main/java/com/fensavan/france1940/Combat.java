package com.fensavan.france1940;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/**
 * Handles combat selection clicks for both sides and resolves the chosen attack. The chosen
 * attackers are the side's selected units; once a defender is chosen they are kept in its
 * attacking units until the combat is resolved.
 */
public class Combat
	{
		private StateEngine stateEngine;

		private ArrayList<Unit> destroyedAlliedUnits;
		private ArrayList<Unit> destroyedAxisUnits;

		public Combat(StateEngine stateEngine)
			{
				this.stateEngine = stateEngine;
				destroyedAlliedUnits = new ArrayList<Unit>();
				destroyedAxisUnits = new ArrayList<Unit>();
			}

		/**
		 * A click on an Axis unit chooses or drops it as an attacker; a click on an Allied unit
		 * makes it the defender and moves the phase to AXIS_COMBAT_RESOLVE_ATTACKS.
		 */
		public void axisChooseCombat(int screenX, int screenY)
			{
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());

				if (hex != null)
					{
						if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.AXIS)
							chooseAttacker(hex, stateEngine.getUnitLayer().getAxisUnits());
						else if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.ALLIED)
							chooseDefender(hex, stateEngine.getUnitLayer().getAxisUnits(), TurnSequence.AXIS_COMBAT_RESOLVE_ATTACKS);
					}
			}

		/**
		 * Allied counterpart of axisChooseCombat.
		 */
		public void alliedChooseCombat(int screenX, int screenY)
			{
				Hex hex = stateEngine.getHexLayer().getSelectedHexagonEdgeTop(screenX, screenY, stateEngine.getScreenMovement(), stateEngine.getCamera());

				if (hex != null)
					{
						if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.ALLIED)
							chooseAttacker(hex, stateEngine.getUnitLayer().getAlliedUnits());
						else if (hex.getUnitInHexNationality() == Hex.UNITINHEXNATIONALITY.AXIS)
							chooseDefender(hex, stateEngine.getUnitLayer().getAlliedUnits(), TurnSequence.ALLIED_COMBAT_RESOLVE_ATTACKS);
					}
			}

		/**
		 * A second click drops a chosen attacker. A unit can be chosen once per turn, and only
		 * with an enemy next to it, or within two hexes for artillery.
		 */
		private void chooseAttacker(Hex hex, ArrayList<Unit> ownUnits)
			{
				Unit unit = hex.getUnitInHex();
				if (unit.isSelected())
					{
						unit.setSelected(false);
					}
				else if (!unit.isUnitAttacking())
					{
						boolean enemyInRange;
						if (unit.getUnitType().equals("artillery"))
							enemyInRange = stateEngine.getHexLayer().isDefendingUnitInArtilleryRange(hex);
						else
							enemyInRange = stateEngine.getHexLayer().isUnitInConnectingHexesEligibleDefender(hex);
						if (enemyInRange)
							unit.setSelected(true);
					}

				int attack = 0;
				for (Unit attacker : getChosenAttackers(ownUnits))
					attack = attack + attacker.getUnitStrength();
				stateEngine.setDisplayText("");
				stateEngine.setUnitText("Attack strength " + attack);
			}

		/**
		 * Every chosen attacker must be next to the defender, or within two hexes for artillery.
		 */
		private void chooseDefender(Hex hex, ArrayList<Unit> ownUnits, TurnSequence resolveAttacks)
			{
				ArrayList<Unit> attackers = getChosenAttackers(ownUnits);
				if (attackers.isEmpty())
					return;

				for (Unit attacker : attackers)
					{
						Hex attackerHex = getUnitHex(attacker);
						boolean inRange;
						if (attacker.getUnitType().equals("artillery"))
							// The range search marks every hex within two as visited.
							inRange = stateEngine.getHexLayer().isDefendingUnitInArtilleryRange(attackerHex) && hex.isVisited();
						else
							inRange = stateEngine.getHexLayer().isUnitInConnectingHexes(attackerHex, hex);
						if (!inRange)
							return;
					}

				hex.getUnitInHex().getAttackingUnits().addAll(attackers);
				stateEngine.setSelectedDefendingUnit(hex.getUnitInHex());
				stateEngine.setSelectedDefendingHex(hex);
				stateEngine.setTurnSequence(resolveAttacks);
			}

		/**
		 * A dieRoll from 1 to 6 is used as the roll; any other value rolls a six-sided die. The
		 * defence doubles on entrenchments and again when any attacker is across a river. Odds
		 * (rounded down) plus roll: 3 or less eliminates the attackers, 4 or 5 has no effect, 6 or
		 * 7 makes the defender retreat one hex (eliminated if it cannot), 8 or more eliminates it.
		 */
		public void resolveCombat(int dieRoll)
			{
				HexLayer hexLayer = stateEngine.getHexLayer();
				Unit defender = stateEngine.getSelectedDefendingUnit();
				Hex defendingHex = stateEngine.getSelectedDefendingHex();
				ArrayList<Unit> attackers = defender.getAttackingUnits();

				int roll = dieRoll;
				if (roll < 1 || roll > 6)
					roll = MathUtils.random(1, 6);

				int attack = 0;
				boolean acrossRiver = false;
				for (Unit attacker : attackers)
					{
						attack = attack + attacker.getUnitStrength();
						if (hexLayer.isAttackingAcrossRiver(getUnitHex(attacker), defendingHex))
							acrossRiver = true;
						attacker.setUnitAttacking(true);
						if (attacker.getUnitType().equals("aircraft"))
							attacker.setShowAttackRegion(true);
					}

				int defence = defender.getUnitStrength();
				if (defendingHex.isEntrenchments())
					defence = defence * 2;
				if (acrossRiver)
					defence = defence * 2;

				int result = attack / defence + roll;
				String outcome;
				if (result <= 3)
					{
						for (Unit attacker : attackers)
							eliminate(attacker, getUnitHex(attacker));
						outcome = "attackers eliminated";
					}
				else if (result <= 5)
					{
						outcome = "no effect";
					}
				else if (result <= 7)
					{
						ArrayList<Hex> retreatHexes = hexLayer.getAllPossibleRetreatHexes(defendingHex, defendingHex.getUnitInHexNationality());
						if (retreatHexes.isEmpty())
							{
								eliminate(defender, defendingHex);
								outcome = "defender cannot retreat and is eliminated";
							}
						else
							{
								Hex retreatHex = retreatHexes.get(0);
								retreatHex.setUnitInHex(defender);
								retreatHex.setUnitInHexNationality(defendingHex.getUnitInHexNationality());
								defendingHex.setUnitInHex(null);
								defendingHex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
								defender.setMapPosition(retreatHex.getRow(), retreatHex.getCol());
								outcome = "defender retreats";
							}
					}
				else
					{
						eliminate(defender, defendingHex);
						outcome = "defender eliminated";
					}

				attackers.clear();
				stateEngine.getUnitLayer().resetHighlightForMovement();
				hexLayer.clearAllPossibleMovementHexes();
				stateEngine.setSelectedDefendingUnit(null);
				stateEngine.setSelectedDefendingHex(null);
				stateEngine.setDisplayText("Attack " + attack + " against " + defence + ", roll " + roll + ": " + outcome);
			}

		/**
		 * The unit fades out and stays in its side's list until
		 * UnitLayer.moveDestroyedUnitsToReplacementsPool takes it off.
		 */
		private void eliminate(Unit unit, Hex hex)
			{
				unit.setOnBoard(false);
				hex.setUnitInHex(null);
				hex.setUnitInHexNationality(Hex.UNITINHEXNATIONALITY.NONE);
				if (unit.getUnitNationality().equals("Axis"))
					destroyedAxisUnits.add(unit);
				else
					destroyedAlliedUnits.add(unit);
			}

		/**
		 * Every unit of both sides may attack again.
		 */
		public void resetAttackingUnits()
			{
				for (Unit unit : stateEngine.getUnitLayer().getAxisUnits())
					unit.setUnitAttacking(false);
				for (Unit unit : stateEngine.getUnitLayer().getAlliedUnits())
					unit.setUnitAttacking(false);
			}

		private ArrayList<Unit> getChosenAttackers(ArrayList<Unit> ownUnits)
			{
				ArrayList<Unit> attackers = new ArrayList<Unit>();
				for (Unit unit : ownUnits)
					{
						if (unit.isSelected())
							attackers.add(unit);
					}
				return attackers;
			}

		private Hex getUnitHex(Unit unit)
			{
				return stateEngine.getHexLayer().getHex(unit.getRow() + "," + unit.getColumn());
			}

		public ArrayList<Unit> getDestroyedAlliedUnits()
			{
				return destroyedAlliedUnits;
			}

		public ArrayList<Unit> getDestroyedAxisUnits()
			{
				return destroyedAxisUnits;
			}
	}
