#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml: pins every resource defined under src/main/res
that a holder in src/main/java names, to the holder's id. Run from the repo root."""
import re,glob,os,sys,collections

ROOT='src/main/java'
def holder_ids():
    """name -> set of (typebyte, id) from every static final int in unnamed/ and elsewhere"""
    res=collections.defaultdict(set); byfile=collections.defaultdict(collections.Counter)
    for f in glob.glob(ROOT+'/**/*.java',recursive=True):
        t=open(f,errors='replace').read()
        for m in re.finditer(r'\b([A-Za-z_][A-Za-z0-9_]*)\s*=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\b',t):
            v=int(m.group(2),0)
            if (v>>24)!=0x7f: continue
            res[m.group(1)].add(((v>>16)&0xff,v))
            byfile[os.path.basename(f)][(v>>16)&0xff]+=1
    return res,byfile
TYPEBYTE={'attr':1,'color':6,'dimen':7,'drawable':8,'id':0xa,'integer':0xb,'layout':0xd,'string':0x11,'style':0x12}
ids,_=holder_ids()
defined=set()
for f in glob.glob('src/main/res/*/*'):
    d=os.path.basename(os.path.dirname(f)); base=os.path.basename(f)
    if base=='public.xml': continue
    typ=d.split('-')[0]
    if typ=='values':
        t=open(f).read()
        for m in re.finditer(r'<(string|color|dimen|style|integer|attr|declare-styleable|item|bool|array|string-array|integer-array|plurals|drawable)\b([^>]*)>',t):
            tag,attrs=m.groups()
            n=re.search(r'\bname="([^"]+)"',attrs)
            if not n: continue
            if tag=='item':
                ty=re.search(r'\btype="([^"]+)"',attrs)
                if not ty: continue   # style items
                tag=ty.group(1)
            if tag=='declare-styleable': continue
            defined.add((tag,n.group(1)))
        for m in re.finditer(r'<attr\s+name="([^":]+)"',t):
            defined.add(('attr',m.group(1)))
    else:
        name=base.split('.')[0]
        defined.add((typ,name))
        if f.endswith('.xml'):
            for m in re.finditer(r'@\+id/([A-Za-z0-9_]+)',open(f).read()):
                defined.add(('id',m.group(1)))
out=[]
for typ,name in sorted(defined):
    b=TYPEBYTE.get(typ)
    if b is None: continue
    cands=sorted(v for (tb,v) in ids.get(name.replace('.','_'),()) if tb==b)
    if len(cands)>1: print('CONFLICT',typ,name,[hex(c) for c in cands],file=sys.stderr)
    if cands:
        if typ=='id': out.append(f'    <item type="id" name="{name}"/>')
        out.append(f'    <public type="{typ}" name="{name}" id="0x{cands[0]:08x}"/>')
open('src/main/res/values/public.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins each resource that a holder in unnamed/ names to the id the holder gives it\n     (ids that layouts define with @+id are declared here too, since aapt needs them defined). -->\n<resources>\n'+'\n'.join(out)+'\n</resources>\n')
print(len(out),'pinned of',len(defined),'defined',file=sys.stderr)
