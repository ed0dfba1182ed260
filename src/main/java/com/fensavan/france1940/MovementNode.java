/*
 * Links a hex and a cost to the node it was reached from, so following getParentNode back from any
 * node walks the chain of earlier hexes.
 */
package com.fensavan.france1940;

public class MovementNode
	{
		private MovementNode parentNode;
		private int cost;
		private Hex hex;
		
		MovementNode(MovementNode parentNode, Hex hex, int cost)
			{
				this.parentNode = parentNode;
				this.cost = cost;
				this.hex = hex;
			}

		public MovementNode getParentNode()
			{
				return parentNode;
			}

		public int getCost()
			{
				return cost;
			}
		
		public Hex getHex()
			{
				return hex;
			}		
	}
